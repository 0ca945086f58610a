// Stand-in for Minecraft's WanderAroundFarGoal.
package net.minecraft;

public class class_1394 extends class_1379 {
    public class_1394(class_1296 mob, double speed) {
        super(mob, speed);
    }
}
