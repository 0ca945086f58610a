// Stand-in for Minecraft's ServerConfigHandler.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Only players now in the world are found.
 */
public class class_3321 {
    public static UUID method_14546(MinecraftServer server, String name) {
        for (class_1297 entity : server.world.entities) {
            if (entity instanceof class_1657 player && player.getName().equals(name)) {
                return player.method_5667();
            }
        }
        return null;
    }
}
