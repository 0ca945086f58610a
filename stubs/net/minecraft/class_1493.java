// Stand-in for Minecraft's WolfEntity.
package net.minecraft;

public class class_1493 extends class_1309 {
    public class_1493(class_1937 world) {
        super(world);
    }
}
