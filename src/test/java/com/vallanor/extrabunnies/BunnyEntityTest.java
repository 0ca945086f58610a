/*
 * Checks the bunny entity in the one-JVM world from TwoSides: texture choice, taming, sitting,
 * following, fleeing, saving, breeding and the renderer's texture ids. The helpers add bunnies to
 * the server world, use a stack from the shared player's main hand on them, and step them 50
 * times. All tests share that world and player. Flags a test changes are set back, but the
 * player's x is not, so each test that needs x sets it first.
 */
package com.vallanor.extrabunnies;

import static com.vallanor.extrabunnies.TwoSides.*;
import static org.junit.jupiter.api.Assertions.*;

import com.vallanor.extrabunnies.entity.BunnyEntity;
import com.vallanor.extrabunnies.entity.render.BunnyEntityRenderer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BunnyEntityTest {
    static final class_3218 WORLD = SERVER_GAME.world;
    static final class_3222 PLAYER = HANDLER.method_32311();

    @BeforeAll
    static void start() {
        TwoSides.start();
        WORLD.entities.add(PLAYER);
    }

    static BunnyEntity bunny() {
        BunnyEntity bunny = ExtraBunnies.BUNNY.create(WORLD);
        WORLD.entities.add(bunny);
        return bunny;
    }

    /**
     * The stack replaces whatever the main hand held, and the caller keeps its own reference, so
     * the stack's item afterwards shows whether the use consumed it.
     */
    static class_1269 use(BunnyEntity bunny, class_1799 stack) {
        PLAYER.hands.put(class_1268.MAIN_HAND, stack);
        return bunny.method_5992(PLAYER, class_1268.MAIN_HAND);
    }

    /**
     * One use of the golden item; the carrots test shows this tames a server-side bunny on the
     * first try.
     */
    static BunnyEntity tamed() {
        BunnyEntity bunny = bunny();
        use(bunny, new class_1799(class_1802.field_8071, 1));
        return bunny;
    }

    /**
     * Fifty steps are enough here for a bunny 12 blocks from its owner to end within 2 blocks of
     * it.
     */
    static void tick(BunnyEntity bunny) {
        for (int i = 0; i < 50; i++) {
            bunny.method_6007();
        }
    }

    @Test
    void aNewBunnyShowsARandomValidTextureOrRarelyMissingno() {
        BunnyEntity.addTexture("stripes", false, null);
        List<String> shown = Stream.generate(() -> ExtraBunnies.BUNNY.create(WORLD).getTexture()).limit(3000).toList();
        long missing = shown.stream().filter("missingno"::equals).count();
        // Strictly between 3 and 60 means 4 to 59 missingno bunnies out of 3000, about 0.13% to
        // 1.97%.
        assertTrue(missing > 3 && missing < 60, missing + " of 3000");
        assertTrue(shown.contains("stripes"));
        assertTrue(shown.stream().allMatch(texture -> texture.equals("missingno") || BunnyEntity.getValidTextures().contains(texture)));
    }

    @Test
    void carrotsTameByChanceAndGoldenCarrotsAtOnce() {
        class_1799 sticks = new class_1799(class_1802.field_8600, 1), golden = new class_1799(class_1802.field_8071, 1);
        BunnyEntity bunny = bunny();
        assertEquals(class_1269.field_5814, use(bunny, sticks));
        // The golden item tames at once: the use gives field_5812, the player becomes owner, the
        // stack is used up and field_11201 particles appear.
        assertEquals(class_1269.field_5812, use(bunny, golden));
        assertSame(PLAYER, bunny.method_35057());
        assertFalse(golden.method_31574(class_1802.field_8071));
        assertTrue(WORLD.particles.contains(class_2398.field_11201));

        // In creative mode the carrot stack is not used up, so one stack covers every attempt, as
        // the check after the loops confirms.
        PLAYER.creative = true;
        class_1799 carrots = new class_1799(class_1802.field_8179, 1);
        WORLD.particles.clear();
        BunnyEntity failed = bunny();
        // Carrots tame only by chance, so fresh bunnies are tried until one refuses with
        // field_5814, the same result a stick gives. A refusal leaves the bunny untamed and spawns
        // field_11251 particles.
        while (use(failed, carrots) != class_1269.field_5814) {
            failed = bunny();
        }
        assertFalse(failed.isTamed());
        assertTrue(WORLD.particles.contains(class_2398.field_11251));
        // The same bunny is fed until a carrot takes with field_5812, which makes the player its
        // owner.
        while (use(failed, carrots) != class_1269.field_5812) {
        }
        assertSame(PLAYER, failed.method_35057());
        assertTrue(carrots.method_31574(class_1802.field_8179));
        PLAYER.creative = false;

        class_1799 kept = new class_1799(class_1802.field_8071, 1);
        // A bunny whose world is a class_638 gives field_5811, stays untamed and leaves the stack
        // whole.
        BunnyEntity onClient = ExtraBunnies.BUNNY.create(new class_638());
        assertEquals(class_1269.field_5811, use(onClient, kept));
        assertFalse(onClient.isTamed());
        assertTrue(kept.method_31574(class_1802.field_8071));
    }

    @Test
    void aStickMakesATamedBunnySitStillAndStandAgain() {
        BunnyEntity bunny = tamed();
        // With the owner 20 blocks away, the sitting bunny must still be at x 0 after 50 steps.
        PLAYER.x = 20;
        assertEquals(class_1269.field_5812, use(bunny, new class_1799(class_1802.field_8600, 1)));
        tick(bunny);
        assertTrue(bunny.isSitting());
        assertEquals(0, bunny.x);
        use(bunny, new class_1799(class_1802.field_8600, 1));
        assertFalse(bunny.isSitting());
    }

    @Test
    void aTamedBunnyWalksToItsFarOwnerButNotToASpectator() {
        BunnyEntity bunny = tamed();
        // With the owner 12 blocks away as a spectator, the bunny stays at x 0; once the flag is
        // cleared, it follows.
        PLAYER.x = 12;
        PLAYER.spectator = true;
        tick(bunny);
        assertEquals(0, bunny.x);
        PLAYER.spectator = false;
        tick(bunny);
        // method_5858 gives the squared distance, so at most 4 means within 2 blocks.
        assertTrue(bunny.method_5858(PLAYER) <= 4);
        double stopped = bunny.x;
        tick(bunny);
        assertEquals(stopped, bunny.x);
    }

    @Test
    void onlyAnUntamedBunnyFleesFromAPlayerNearBy() {
        // At x 5 the player is inside the 8.0 range passed to the goal; method_6264 must be true
        // for the untamed bunny and false for the tamed one.
        PLAYER.x = 5;
        assertTrue(new BunnyEntity.BunnyFleeGoal<>(bunny(), class_1657.class, 8.0f, 2.2, 2.2).method_6264());
        assertFalse(new BunnyEntity.BunnyFleeGoal<>(tamed(), class_1657.class, 8.0f, 2.2, 2.2).method_6264());
    }

    @Test
    void savingAndLoadingKeepsOwnerSittingAndTexture() {
        BunnyEntity bunny = tamed();
        use(bunny, new class_1799(class_1802.field_8600, 1));
        class_2487 nbt = new class_2487();
        bunny.method_5652(nbt);
        BunnyEntity loaded = bunny();
        loaded.method_5749(nbt);
        assertTrue(loaded.isTamed() && loaded.isSitting());
        assertEquals(PLAYER.method_5667(), loaded.method_6139());
        assertEquals(bunny.getTexture(), loaded.getTexture());

        // A tag that holds only Owner, as a player name rather than a UUID, must still tame the
        // bunny, with the owner resolved to that player's UUID.
        class_2487 older = new class_2487();
        older.method_10582("Owner", "Alex");
        loaded = bunny();
        loaded.method_5749(older);
        assertTrue(loaded.isTamed());
        assertEquals(PLAYER.method_5667(), loaded.method_6139());
    }

    @Test
    void aChildShowsItsParentsMappedTextureOrOneOfTheirs() {
        BunnyEntity.addGeneticMapping(new class_3545<>("salt", "gold"), "black");
        BunnyEntity salt = showing("salt"), gold = showing("gold");
        class_1296 child = salt.method_5613(WORLD, gold);
        assertEquals("black", ((BunnyEntity) child).getTexture());
        assertEquals(-6000, child.getBreedingAge());
        // The mapping is for salt then gold, so the reversed pair, gold with salt, must give one
        // of the parents' textures in each of 20 children.
        for (int i = 0; i < 20; i++) {
            assertTrue(List.of("gold", "salt").contains(((BunnyEntity) gold.method_5613(WORLD, salt)).getTexture()));
        }
    }

    @Test
    void theRendererShowsBuiltInLoadedAndUnknownTextures() throws IOException {
        Files.write(on(CLIENT).resolve("spots.png"), png());
        BunnyEntity.addTexture("spots", true, new ByteArrayInputStream(png()));
        BunnyEntityRenderer renderer = (BunnyEntityRenderer) EntityRendererRegistry.FACTORIES.get(ExtraBunnies.BUNNY).create(new class_5617.class_5618());
        // Built-in names give minecraft rabbit textures, a loaded name gives a dynamic/ id from
        // the texture manager, and missingno gives the mod's own file.
        assertEquals(new class_2960("minecraft", "textures/entity/rabbit/salt.png"), renderer.method_3931(showing("salt")));
        assertTrue(renderer.method_3931(showing("spots")).path().startsWith("dynamic/"));
        assertEquals(new class_2960("extrabunnies", "textures/entity/rabbit/missingno.png"), renderer.method_3931(showing("missingno")));
    }
}
