/*
 * Runs the mod's server and client in one JVM, each with its own folder under target. The loader
 * has a single game folder, so on(side) must switch it before anything touches a side's files;
 * start() and deliver() do this for each side in turn. Packets wait in TO_CLIENT and TO_SERVER
 * until deliver() hands them to the other side's receivers.
 */
package com.vallanor.extrabunnies;

import com.vallanor.extrabunnies.entity.BunnyEntity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/**
 * The server's and the client's game folders, and the packets between them, as the stand-in
 * server and client keep them, in one JVM.
 */
class TwoSides {
    /**
     * The buffer goes to the receiver unread, so a test that peeks at a queued packet reads a copy
     * and leaves the reader index in place.
     */
    record Packet(class_2960 channel, class_2540 buf) {
    }

    static final Path SERVER = Path.of("target", "server-" + System.nanoTime());
    static final Path CLIENT = Path.of("target", "client-" + System.nanoTime());
    static final MinecraftServer SERVER_GAME = new MinecraftServer();
    static final List<Packet> TO_CLIENT = new ArrayList<>(), TO_SERVER = new ArrayList<>();
    static final class_3244 HANDLER = new class_3244(new class_3222(SERVER_GAME.world, "Alex"), (channel, buf) -> TO_CLIENT.add(new Packet(channel, buf)));

    // the texture folder of that side, which the mod then uses
    static Path on(Path side) {
        // The config folder is derived from the game folder on every call, so this one setting
        // decides which side's texture folder is in use.
        FabricLoader.getInstance().setGameDir(side);
        return FabricLoader.getInstance().getConfigDir().resolve("extrabunnies");
    }

    /**
     * Each side's entrypoints run while the loader points at that side's folder. The client
     * network handler is set last, and it queues whatever the client sends in TO_SERVER.
     */
    static void start() {
        on(SERVER);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        on(CLIENT);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        class_310.method_1551().networkHandler = new class_634((channel, buf) -> TO_SERVER.add(new Packet(channel, buf)));
    }

    // hands each packet to the other side's receiver until none is left; gives how many went to the server
    static int deliver() {
        int toServer = 0;
        while (!TO_SERVER.isEmpty() || !TO_CLIENT.isEmpty()) {
            // Server-bound packets go first, so a client's request is answered before the next
            // client-bound packet. Any packets a receiver sends just extend the loop.
            if (!TO_SERVER.isEmpty()) {
                Packet packet = TO_SERVER.remove(0);
                on(SERVER);
                ServerPlayNetworking.RECEIVERS.get(packet.channel()).receive(SERVER_GAME, HANDLER.method_32311(), HANDLER, packet.buf(), HANDLER.connection);
                toServer++;
            } else {
                Packet packet = TO_CLIENT.remove(0);
                on(CLIENT);
                ClientPlayNetworking.RECEIVERS.get(packet.channel()).receive(class_310.method_1551(), class_310.method_1551().networkHandler, packet.buf(), null);
            }
        }
        return toServer;
    }

    /**
     * Queues a sync packet of the name followed by the bytes, then delivers it and everything it
     * triggers. The result is how many packets reached the server.
     */
    static int sync(String name, byte[] bytes) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(name);
        buf.method_10813(bytes);
        TO_CLIENT.add(new Packet(ExtraBunnies.SYNC_PACKET_ID, buf));
        return deliver();
    }

    static byte[] png() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", bytes);
        return bytes.toByteArray();
    }

    static BunnyEntity showing(String texture) {
        // Made in the server world but not added to its entities; the texture is set by loading a
        // tag that holds only Texture.
        BunnyEntity bunny = ExtraBunnies.BUNNY.create(SERVER_GAME.world);
        class_2487 nbt = new class_2487();
        nbt.method_10582("Texture", texture);
        bunny.method_5749(nbt);
        return bunny;
    }

    // the client's decoded image of a texture, as a bunny showing it finds it; null when there is none
    static BufferedImage shown(String texture) {
        class_2960 id = showing(texture).getTextureId();
        return id == null ? null : class_310.method_1551().method_1531().getTexture(id).image().image;
    }
}
