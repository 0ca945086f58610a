// Stand-in for Minecraft's ServerPlayerEntity: a player with his connection's handler.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3244 networkHandler;

    public class_3222(class_3218 world, String name) {
        super(world, name);
    }
}
