// Stand-in for Minecraft's ServerPlayNetworkHandler.
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_3244 {
    private final class_3222 player;
    public final PacketSender connection;

    public class_3244(class_3222 player, PacketSender connection) {
        this.player = player;
        this.connection = connection;
        player.networkHandler = this;
    }

    public class_3222 method_32311() {
        return player;
    }
}
