/*
 * Checks the mod's entrypoints and the server side of texture sync. After checking what the
 * entrypoints register for the bunny, the tests put PNGs in the server's texture folder and fire
 * the server-starting event. Then they either read the packets queued for the client, or deliver
 * them and look at the client's folder and images.
 */
package com.vallanor.extrabunnies;

import static com.vallanor.extrabunnies.TwoSides.*;
import static org.junit.jupiter.api.Assertions.*;

import com.vallanor.extrabunnies.entity.BunnyEntity;
import com.vallanor.extrabunnies.entity.render.BunnyEntityRenderer;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1463;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5617;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExtraBunniesTest {
    @BeforeAll
    static void start() {
        TwoSides.start();
    }

    @Test
    void entrypointsRegisterTheBunny() {
        assertSame(ExtraBunnies.BUNNY, class_2378.field_11145.get(new class_2960("extrabunnies", "bunny")));
        // The bunny's attributes must equal class_1463's default set, compared through their
        // values maps.
        assertEquals(class_1463.method_26892().values, FabricDefaultAttributeRegistry.ATTRIBUTES.get(ExtraBunnies.BUNNY).values);
        class_5617.class_5618 context = new class_5617.class_5618();
        context.method_32167(new class_5601(new class_2960("extrabunnies", "bunny"), "main"));
        assertInstanceOf(BunnyEntityRenderer.class, EntityRendererRegistry.FACTORIES.get(ExtraBunnies.BUNNY).create(context));
    }

    @Test
    void serverStartRegistersEachFileInTheFolder() throws IOException {
        Files.write(on(SERVER).resolve("green.png"), png());
        Files.write(on(SERVER).resolve("grey.png"), png());
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(SERVER_GAME);
        // The texture names come from the file names without .png.
        assertTrue(BunnyEntity.getValidTextures().containsAll(List.of("green", "grey")));
    }

    @Test
    void joinSendsTheFolderTexturesThatTheClientSavesAndShows() throws IOException {
        Files.write(on(SERVER).resolve("red.png"), png());
        Files.write(on(SERVER).resolve("pink.png"), png());
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(SERVER_GAME);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(HANDLER, HANDLER.connection, SERVER_GAME);
        // Each packet's leading string is read from a copy, which leaves the queued buffers whole
        // for deliver() below.
        List<String> sent = TO_CLIENT.stream().map(packet -> new class_2540(packet.buf().copy()).method_19772()).toList();
        assertTrue(sent.containsAll(List.of("red", "pink")));
        // Built-in names such as salt or gold must never be sent; only textures from the folder
        // are.
        assertTrue(sent.stream().noneMatch(List.of("brown", "white", "black", "white_splotched", "salt", "gold")::contains));
        deliver();
        // The client keeps a byte-for-byte copy, and both files decode to the 64-pixel width that
        // png() draws.
        assertArrayEquals(png(), Files.readAllBytes(on(CLIENT).resolve("pink.png")));
        assertEquals(64, shown("red").getWidth());
        assertEquals(64, shown("pink").getWidth());
    }

    @Test
    void requestIsAnsweredWithItsFileOnlyForARegisteredTexture() throws IOException {
        Files.write(on(SERVER).resolve("blue.png"), png());
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(SERVER_GAME);
        // Cleared so that the count below covers only the answers to these two requests.
        TO_CLIENT.clear();
        // never_registered has no file and was never registered, so only blue gets an answer.
        for (String name : List.of("never_registered", "blue")) {
            class_2540 buf = PacketByteBufs.create();
            buf.method_10814(name);
            ServerPlayNetworking.RECEIVERS.get(ExtraBunnies.REQUEST_PACKET_ID).receive(SERVER_GAME, HANDLER.method_32311(), HANDLER, buf, HANDLER.connection);
        }
        assertEquals(1, TO_CLIENT.size());
        assertEquals(ExtraBunnies.REQUEST_PACKET_ID, TO_CLIENT.get(0).channel());
        class_2540 answer = TO_CLIENT.remove(0).buf();
        assertEquals("blue", answer.method_19772());
        // The answer holds the name, an int length, then that many bytes of the server's file.
        byte[] bytes = new byte[answer.readInt()];
        answer.readBytes(bytes);
        assertArrayEquals(png(), bytes);
    }
}
