package com.vallanor.extrabunnies;

import static com.vallanor.extrabunnies.TwoSides.CLIENT;
import static com.vallanor.extrabunnies.TwoSides.on;
import static com.vallanor.extrabunnies.TwoSides.png;
import static com.vallanor.extrabunnies.TwoSides.shown;
import static com.vallanor.extrabunnies.TwoSides.sync;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
        class_310.method_1551().field_1687 = null;
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(class_310.method_1551());
        assertNotNull(shown("kept"));
        assertFalse(Files.exists(folder.resolve("broken.png")));
    }

    @Test
    void syncOfANameWithPathPartsWritesNothingAndTheNextSyncIsTaken() {
        class_310.method_1551().field_1687 = new class_638();
        sync("../escaped", png());
        assertFalse(Files.exists(on(CLIENT).resolveSibling("escaped.png")));
        sync("after_escape", png());
        assertNotNull(shown("after_escape"));
    }

    @Test
    void syncIsTakenBesideATextureWhoseNameBeginsTheSame() throws IOException {
        Files.write(on(CLIENT).resolve("red_eyes.png"), png());
        sync("red", png());
        assertNotNull(shown("red"));
    }

    @Test
    void syncOfATextureAlreadyThereIsSkippedAndTheNextIsTaken() throws IOException {
        Files.writeString(on(CLIENT).resolve("old.png"), "kept as it is");
        sync("old", png());
        assertNull(shown("old"));
        sync("new", png());
        assertNotNull(shown("new"));
        assertTrue(Files.readString(on(CLIENT).resolve("old.png")).startsWith("kept"));
    }
}
