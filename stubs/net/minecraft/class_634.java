// Stand-in for Minecraft's ClientPlayNetworkHandler.
package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.PacketSender;

public record class_634(PacketSender connection) {
}
