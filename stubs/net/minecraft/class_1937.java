// Stand-in for Minecraft's World.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * method_8406 only records the particle effect in a list, while Minecraft shows it on clients.
 */
public class class_1937 {
    public final boolean field_9236;
    public final List<class_1297> entities = new ArrayList<>();
    public final List<class_2394> particles = new ArrayList<>();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player && player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        particles.add(particle);
    }
}
