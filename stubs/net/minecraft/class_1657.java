// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

/**
 * Game mode is two plain flags here.
 */
public class class_1657 extends class_1309 {
    private final String name;
    public boolean creative;
    public boolean spectator;

    public class_1657(class_1937 world, String name) {
        super(world);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean method_7337() {
        return creative;
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }
}
