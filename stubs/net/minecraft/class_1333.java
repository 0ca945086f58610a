// Stand-in for Minecraft's LookControl; nothing here has a facing.
package net.minecraft;

public class class_1333 {
    /**
     * Does nothing here; Minecraft turns the mob's head toward the entity.
     */
    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
    }
}
