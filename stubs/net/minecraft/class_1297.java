// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.Random;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    protected final class_2945 field_6011 = new class_2945();
    protected final Random field_5974 = new Random();
    public class_1937 field_6002;
    private final UUID uuid = UUID.randomUUID();
    public double x, y, z;

    public class_1297(class_1937 world) {
        this.field_6002 = world;
        this.method_5693();
    }

    protected void method_5693() {
    }

    public UUID method_5667() {
        return uuid;
    }

    public MinecraftServer method_5682() {
        return field_6002 instanceof class_3218 world ? world.getServer() : null;
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    // nothing rides anything here
    public boolean method_5765() {
        return false;
    }

    public boolean method_7325() {
        return false;
    }

    /**
     * These offsets treat every entity as half a block wide and tall, whereas Minecraft's Entity
     * scales them by its own width and height.
     */
    public double method_23322(double widthScale) {
        return x + (2 * field_5974.nextDouble() - 1) * widthScale / 2;
    }

    public double method_23319() {
        return y + field_5974.nextDouble() / 2;
    }

    public double method_23325(double widthScale) {
        return z + (2 * field_5974.nextDouble() - 1) * widthScale / 2;
    }
}
