/*
 * Checks how the client takes textures: it loads its saved files at start, and it handles sync
 * packets whose name leaves the folder, shares a prefix, is already on disk, or holds bytes that
 * do not decode. Each test writes files, fires the start event or delivers a sync through
 * TwoSides, then checks what is shown and what stays on disk.
 */
package com.vallanor.extrabunnies;

import static com.vallanor.extrabunnies.TwoSides.*;
import static org.junit.jupiter.api.Assertions.*;

import com.vallanor.extrabunnies.entity.BunnyEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExtraBunniesClientTest {
    @BeforeAll
    static void start() {
        TwoSides.start();
    }

    @Test
    void clientStartShowsItsTexturesAndDeletesOneThatIsNoImage() throws IOException {
        Path folder = on(CLIENT);
        Files.write(folder.resolve("kept.png"), png());
        Files.writeString(folder.resolve("broken.png"), "not an image");
        // The client is shared across tests, so a world another test set is cleared before the
        // start event fires.
        class_310.method_1551().field_1687 = null;
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(class_310.method_1551());
        assertNotNull(shown("kept"));
        assertFalse(Files.exists(folder.resolve("broken.png")));
    }

    @Test
    void syncOfANameWithPathPartsWritesNothingAndTheNextSyncIsTaken() throws IOException {
        class_310.method_1551().field_1687 = new class_638();
        // With ../ in the name, nothing may appear in the config folder just above the texture
        // folder, and the next sync must still be shown.
        sync("../escaped", png());
        assertFalse(Files.exists(on(CLIENT).resolveSibling("escaped.png")));
        sync("after_escape", png());
        assertNotNull(shown("after_escape"));
    }

    @Test
    void syncIsTakenBesideATextureWhoseNameBeginsTheSame() throws IOException {
        Files.write(on(CLIENT).resolve("red_eyes.png"), png());
        // red_eyes.png already exists, yet red must not be taken as present just because a file
        // name begins with it.
        sync("red", png());
        assertNotNull(shown("red"));
    }

    @Test
    void syncOfATextureAlreadyThereIsSkippedAndTheNextIsTaken() throws IOException {
        Files.writeString(on(CLIENT).resolve("old.png"), "kept as it is");
        sync("old", png());
        // The text file must stay as it was and nothing is shown for old, while new, sent after
        // it, is shown.
        assertNull(shown("old"));
        sync("new", png());
        assertNotNull(shown("new"));
        assertTrue(Files.readString(on(CLIENT).resolve("old.png")).startsWith("kept"));
    }

    @Test
    void aTextureThatDoesNotDecodeIsDownloadedAgainUntilTheThirdFailure() throws IOException {
        class_310.method_1551().field_1687 = new class_638();
        byte[] corrupt = "not an image".getBytes();
        Files.write(on(SERVER).resolve("torn.png"), corrupt);
        BunnyEntity.addTexture("torn", false, null);
        // Worked case: torn fails to decode three times, first with the sent bytes and then with
        // two answers from the same corrupt server file, so 2 requests reach the server and no
        // file is kept. mended fails once, and its first request brings the good file. Both names
        // are registered so that the server answers.
        assertEquals(2, sync("torn", corrupt));
        assertFalse(Files.exists(on(CLIENT).resolve("torn.png")));
        // the server's file was mended after the client was sent the old one
        Files.write(on(SERVER).resolve("mended.png"), png());
        BunnyEntity.addTexture("mended", false, null);
        assertEquals(1, sync("mended", corrupt));
        assertNotNull(shown("mended"));
    }
}
