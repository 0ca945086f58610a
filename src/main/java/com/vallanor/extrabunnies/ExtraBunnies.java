/*
 * Sets up the server side of the mod: it registers the bunny entity type and its default
 * attributes, and serves the custom bunny textures kept in the config folder's extrabunnies
 * directory. When the server starts, each file name in that folder, minus ".png", is recorded
 * through BunnyEntity.addTexture. When a player joins, every recorded name except the six built-in
 * ones is sent to that player as a SYNC_PACKET_ID packet with the PNG bytes. A REQUEST_PACKET_ID
 * packet from a client asks for one texture again, and the server replies on the same channel with
 * a length-prefixed copy.
 */
package com.vallanor.extrabunnies;

import com.vallanor.extrabunnies.entity.BunnyEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1463;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_4048;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ExtraBunnies implements ModInitializer {
    /**
     * SYNC_PACKET_ID carries the push at join, while REQUEST_PACKET_ID carries both the client's
     * request and the server's reply.
     */
    public static final class_2960 SYNC_PACKET_ID = new class_2960("extrabunnies", "texture_sync");
    public static final class_2960 REQUEST_PACKET_ID = new class_2960("extrabunnies", "texture_request");
    public static final Logger LOGGER = LogManager.getLogger("ExtraBunnies");
    /**
     * This is registered when the class is first loaded, so the type exists before onInitialize
     * registers its attributes.
     */
    public static final class_1299<BunnyEntity> BUNNY = class_2378.method_10230(
            class_2378.field_11145,
            new class_2960("extrabunnies", "bunny"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, BunnyEntity::new)
                    .dimensions(class_4048.method_18385(0.4f, 0.5f))
                    .trackRangeBlocks(8)
                    .build()
    );

    @Override
    public void onInitialize() {
        // The folder is created here so that listFiles at server start finds a directory and does
        // not return null, which would fail requireNonNull.
        new File(Path.of(FabricLoader.getInstance().getConfigDir() + "/extrabunnies/").toUri()).mkdirs();
        FabricDefaultAttributeRegistry.register(BUNNY, class_1463.method_26892());
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            for (File file : Objects.requireNonNull(new File(Path.of(FabricLoader.getInstance().getConfigDir() + "/extrabunnies/").toUri()).listFiles())) {
                // For example "spotted.png" is recorded as "spotted".
                String name = file.getName().replace(".png", "");
                LOGGER.info("Attempting to register texture '" + name + "'...");
                BunnyEntity.addTexture(name, false, null);
            }
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            BunnyEntity.getValidTextures().forEach(texture -> {
                // These six names come from BunnyEntity's static block, so only names added from
                // the config folder get a packet.
                switch (texture) {
                    case "brown", "black", "white", "white_splotched", "salt", "gold" -> {
                        // don't bother.
                    }
                    default -> {
                        class_2540 buf = PacketByteBufs.create();
                        buf.method_10814(texture);
                        // A missing or unreadable file is logged and skipped, and later textures
                        // are still sent to that player.
                        try (FileInputStream stream = new FileInputStream(new File(Path.of(FabricLoader.getInstance().getConfigDir() + "/extrabunnies/" + texture + ".png").toUri()))) {
                            buf.method_10813(stream.readAllBytes());
                            ServerPlayNetworking.send(handler.method_32311(), SYNC_PACKET_ID, buf);
                        } catch (IOException exception) {
                            LOGGER.error("Failed to send texture '" + texture + "'!", exception);
                        }
                    }
                }
            });
        });
        // The name is checked against the recorded list before any file path is built from it.
        ServerPlayNetworking.registerGlobalReceiver(REQUEST_PACKET_ID, (server, player, handler, buf, responseSender) -> {
            String texture = buf.method_19772();
            // only serve textures that were registered from the texture folder
            if (!BunnyEntity.getValidTextures().contains(texture)) {
                return;
            }
            try (FileInputStream stream = new FileInputStream(new File(Path.of(FabricLoader.getInstance().getConfigDir() + "/extrabunnies/" + texture + ".png").toUri()))) {
                class_2540 buffer = PacketByteBufs.create();
                buffer.method_10814(texture);
                // The length is cast to int, which limits the file to under 2 GiB. The client's
                // request handler reads this int before the bytes.
                int length = (int) new File(Path.of(FabricLoader.getInstance().getConfigDir() + "/extrabunnies/" + texture + ".png").toUri()).length();
                buffer.writeInt(length);
                buffer.writeBytes(stream, length);
                ServerPlayNetworking.send(handler.method_32311(), REQUEST_PACKET_ID, buffer);
            } catch (IOException exception) {
                // Unlike the join handler, which logs the error and goes on, this rethrows the
                // IOException unchecked.
                throw new RuntimeException(exception);
            }
        });
    }
}
