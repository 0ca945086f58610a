// Stand-in for Minecraft's WanderAroundGoal; the stand-in world has nowhere to wander.
package net.minecraft;

public class class_1379 extends class_1352 {
    public class_1379(class_1296 mob, double speed) {
    }

    @Override
    public boolean method_6264() {
        return false;
    }
}
