package com.vallanor.extrabunnies;

import com.vallanor.extrabunnies.entity.BunnyEntity;
import com.vallanor.extrabunnies.entity.render.BunnyEntityRenderer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_596;

/**
 * Client side of texture sync. A file is saved to the config folder, decoded, and requested again
 * from the server if decoding fails, until the third failed decode.
 */
public class ExtraBunniesClient implements ClientModInitializer {
    /**
     * These fields are shared between packet handlers. syncInProgress causes new sync packets to
     * be dropped while one is still being handled.
     */
    private static boolean syncInProgress = false;
    private static boolean redownloadComplete = false;
    private static int tries = 0;
    private static class_2540 syncBuffer;

    private static void loadTexture(class_2540 buf) {
        String name = buf.method_19772();
        // only plain file names may be written into the texture folder
        if (!new File(name).getName().equals(name)) {
            syncInProgress = false;
            return;
        }
        File textureStorage = new File(Path.of(FabricLoader.getInstance().getConfigDir() + "/extrabunnies/").toUri());
        textureStorage.mkdirs();
        // A texture whose file is already there is skipped, and the next sync is taken.
        if (Objects.requireNonNull(textureStorage.listFiles((File file) -> file.getName().equals(name + ".png"))).length == 0) {
            try {
                File textureFile = new File(textureStorage.getPath() + "/" + name + ".png");
                textureFile.createNewFile();
                try (FileOutputStream stream = new FileOutputStream(textureStorage.getPath() + "/" + name + ".png")) {
                    stream.write(buf.method_10795());
                    stream.flush();
                    InputStream input = new FileInputStream(textureStorage.getPath() + "/" + name + ".png");
                    // addTexture returns true only after a successful decode, so syncInProgress
                    // stays true while a retry is pending.
                    syncInProgress = !BunnyEntity.addTexture(name, true, input);
                    if (!syncInProgress){
                        redownloadComplete = true;
                    } else {
                        tries++;
                        // On the third failed decode the file is deleted, the counter reset and the
                        // next sync taken. tries is shared by all texture names.
                        if (tries == 3) {
                            ExtraBunnies.LOGGER.error("Failed to download texture file '" + name + ".png'. Deleting.");
                            textureFile.delete();
                            tries = 0;
                            syncInProgress = false;
                        } else {
                            redownloadComplete = false;
                            ExtraBunnies.LOGGER.warn("Texture file '" + name + ".png' is corrupt. Redownloading. (Attempt " + tries + " / 3)");
                            class_2540 buffer = PacketByteBufs.create();
                            buffer.method_10814(name);
                            ClientPlayNetworking.send(ExtraBunnies.REQUEST_PACKET_ID, buffer);
                        }
                    }
                }
            } catch (IOException exception) {
                ExtraBunnies.LOGGER.error("Failed to save texture file '" + name + ".png'.", exception);
                syncInProgress = false;
            }
        } else {
            syncInProgress = false;
        }
    }

    public static final class_5601 BUNNY_MODEL_LAYER = new class_5601(new class_2960("extrabunnies", "bunny"), "main");

    @Override
    public void onInitializeClient() {
        new File(Path.of(FabricLoader.getInstance().getConfigDir() + "/extrabunnies/").toUri()).mkdirs();
        EntityRendererRegistry.register(ExtraBunnies.BUNNY, BunnyEntityRenderer::new);
        EntityModelLayerRegistry.registerModelLayer(BUNNY_MODEL_LAYER, class_596::method_32034);
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            for (File file : Objects.requireNonNull(new File(Path.of(FabricLoader.getInstance().getConfigDir() + "/extrabunnies/").toUri()).listFiles())) {
                String name = file.getName().replace(".png", "");
                ExtraBunnies.LOGGER.info("Attempting to register texture '" + name + "'...");
                try {
                    BunnyEntity.addTexture(name, true, new FileInputStream(file.getPath()));
                } catch (FileNotFoundException exception) {
                    ExtraBunnies.LOGGER.error("Texture file '" + file.getName() + "' stopped existing during read???");
                    ExtraBunnies.LOGGER.error("Printing stack trace...");
                    exception.printStackTrace();
                }
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(ExtraBunnies.SYNC_PACKET_ID, (client, handler, packet, responseSender) -> {
            // The buffer is copied because the incoming buffer may be released once the handler
            // returns. The packet is then handled on the client's thread, which reads the textures.
            class_2540 buf = new class_2540(packet.copy());
            client.execute(() -> {
                if (syncInProgress) {
                    ExtraBunnies.LOGGER.warn("Got sync packet while already syncing!");
                } else {
                    // This is set before loading so that overlapping packets are refused.
                    // loadTexture clears it on success, on a rejected name or when the file is
                    // already there.
                    syncInProgress = true;
                    syncBuffer = buf;
                    loadTexture(new class_2540(syncBuffer.copy()));
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(ExtraBunnies.REQUEST_PACKET_ID, (client, handler, packet, responseSender) -> {
            // Like the sync packet, this one is copied and then handled on the client's thread.
            class_2540 buf = new class_2540(packet.copy());
            client.execute(() -> {
                if (!redownloadComplete) {
                    String name = buf.method_19772();
                    // only plain file names may be written into the texture folder
                    if (!new File(name).getName().equals(name)) {
                        return;
                    }
                    int length = buf.readInt();
                    File textureStorage = new File(Path.of(FabricLoader.getInstance().getConfigDir() + "/extrabunnies/").toUri());
                    textureStorage.mkdirs();
                    File textureFile = new File(textureStorage.getPath() + "/" + name + ".png");
                    // The old file is deleted first, because loadTexture only writes and decodes
                    // when no file with a matching name exists.
                    textureFile.delete();
                    // Reads exactly the length the server sent, and hands the bytes to loadTexture
                    // as a sync packet, so they are saved, decoded and retried as the first
                    // download was.
                    byte[] bytes = new byte[length];
                    buf.readBytes(bytes);
                    syncBuffer = PacketByteBufs.create();
                    syncBuffer.method_10814(name);
                    syncBuffer.method_10813(bytes);
                    loadTexture(new class_2540(syncBuffer.copy()));
                } else {
                    ExtraBunnies.LOGGER.warn("Got redownload packet outside of sync?");
                }
            });
        });
    }
}
