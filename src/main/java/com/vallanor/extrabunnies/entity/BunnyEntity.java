/*
 * Defines a tamable bunny that extends class_1463 and keeps static, process-wide registries of
 * texture names, decoded texture ids and breeding mappings. Names reach VALID_TEXTURES through
 * addTexture: the server only records a name, while the client also decodes the PNG and stores the
 * resulting id in TEXTURES, where getTextureId looks up the bunny's TEXTURE value. Each bunny
 * keeps its owner, tamed flag, sitting flag and texture as keys on field_6011, and these are
 * written to and read from NBT. Interacting with certain items tames the bunny or toggles sitting,
 * and a child takes its texture from GENETIC_MAPPINGS or from one of its parents.
 */
package com.vallanor.extrabunnies.entity;

import com.vallanor.extrabunnies.ExtraBunnies;
import com.vallanor.extrabunnies.entity.goal.FollowOwnerGoal;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1379;
import net.minecraft.class_1394;
import net.minecraft.class_1463;
import net.minecraft.class_1493;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3321;
import net.minecraft.class_3545;
import net.minecraft.class_6025;

import org.jetbrains.annotations.Nullable;

public class BunnyEntity extends class_1463 implements class_6025 {
    /**
     * This list starts with six built-in names, and method_5693 and method_5652 pick from it by
     * random index, so the static block keeps it from ever being empty.
     */
    private static final ArrayList<String> VALID_TEXTURES = new ArrayList<>();
    /**
     * Keys are built in createChild from this parent's texture and then the other parent's
     * texture, in that order.
     */
    private static final HashMap<class_3545<String, String>, String> GENETIC_MAPPINGS = new HashMap<>();
    /**
     * Only client-side addTexture fills this map, so a name without a decoded file has no entry.
     */
    private static final HashMap<String, class_2960> TEXTURES = new HashMap<>();
    /**
     * These keys are registered against BunnyEntity.class and get their defaults in method_5693.
     */
    public static final class_2940<Optional<UUID>> OWNER = class_2945.method_12791(BunnyEntity.class, class_2943.field_13313);
    public static final class_2940<Boolean> IS_TAMED =  class_2945.method_12791(BunnyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> SITTING =  class_2945.method_12791(BunnyEntity.class, class_2943.field_13323);
    public static final class_2940<String> TEXTURE = class_2945.method_12791(BunnyEntity.class, class_2943.field_13326);

    static {
        VALID_TEXTURES.add("brown");
        VALID_TEXTURES.add("white");
        VALID_TEXTURES.add("black");
        VALID_TEXTURES.add("white_splotched");
        VALID_TEXTURES.add("salt");
        VALID_TEXTURES.add("gold");
    }

    public BunnyEntity(class_1299<? extends class_1463> entityType, class_1937 world) {
        super(entityType, world);
        // nextInt(1, 152) draws from 1 to 151, so about one bunny in 151 has its TEXTURE replaced
        // with "missingno".
        if (this.field_5974.nextInt(1, 152) == 1) {
            this.field_6011.method_12778(TEXTURE, "missingno");
        }
    }

    /**
     * Spawns seven particles, using the first type when positive and the second otherwise, at a
     * spread around the body 0.5 above method_23319, each with a Gaussian velocity of standard
     * deviation 0.02 on each axis.
     */
    public void showEmoteParticle(boolean positive) {
        class_2400 simpleParticleType = class_2398.field_11201;
        if (!positive) {
            simpleParticleType = class_2398.field_11251;
        }

        for(int i = 0; i < 7; ++i) {
            double velocityX = this.field_5974.nextGaussian() * 0.02;
            double velocityY = this.field_5974.nextGaussian() * 0.02;
            double velocityZ = this.field_5974.nextGaussian() * 0.02;
            this.field_6002.method_8406(simpleParticleType, this.method_23322(1.0), this.method_23319() + 0.5, this.method_23325(1.0), velocityX, velocityY, velocityZ);
        }
    }

    /**
     * Returns a copy, so callers can iterate it while addTexture changes the registry.
     */
    public static ArrayList<String> getValidTextures() {
        return new ArrayList<>(VALID_TEXTURES);
    }

    /**
     * When client is false, input is ignored, the name is recorded and true is returned. When
     * client is true, the PNG must exist at the config path; input is decoded, registered through
     * method_4617 with the prefix "bunny_", stored in TEXTURES and true is returned. Otherwise the
     * result is false.
     */
    public static boolean addTexture(String name, boolean client, InputStream input) {
        if (!client) {
            // A server started again in the same game, as singleplayer does, records a name once.
            if (!VALID_TEXTURES.contains(name)) VALID_TEXTURES.add(name);
            ExtraBunnies.LOGGER.info("Added texture '" + name + "'!");
            return true;
        }
        Path path = Path.of(FabricLoader.getInstance().getConfigDir() + "/extrabunnies/" + name + ".png");
        if (Files.exists(path)) {
            try (input) {
                // The input stream is closed here, whether it decodes or not.
                class_1011 image = class_1011.method_4309(input);
                TEXTURES.put(
                        name,
                        class_310.method_1551().method_1531().method_4617("bunny_", new class_1043(image))
                );
                VALID_TEXTURES.add(name);
                ExtraBunnies.LOGGER.info("Added texture '" + name + "'!");
                return true;
            } catch (IOException exception) {
                // The file is deleted only when the message contains "or corrupt" and
                // method_1551().field_1687 is null. Any other IOException falls through to return
                // false and leaves the file in place.
                if (exception.getMessage().contains("or corrupt") && class_310.method_1551().field_1687 == null) {
                    ExtraBunnies.LOGGER.error("Texture file '" + name + ".png' is corrupt. Deleting.");
                    try {
                        Files.delete(path);
                    } catch (IOException deleteException) {
                        ExtraBunnies.LOGGER.warn("Failed to delete texture?");
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * A later mapping for the same pair replaces the earlier one.
     */
    public static void addGeneticMapping(class_3545<String, String> input, String output) {
        GENETIC_MAPPINGS.put(input, output);
    }
    public boolean isTamed() {
        return this.field_6011.method_12789(IS_TAMED);
    }

    public void setTamed(boolean tamed) {
        this.field_6011.method_12778(IS_TAMED, tamed);
    }

    public void setOwnerUuid(UUID uuid) {
        this.field_6011.method_12778(OWNER, Optional.of(uuid));
    }

    public String getTexture() {
        return this.field_6011.method_12789(TEXTURE);
    }

    /**
     * Returns null when this bunny's texture name has no decoded entry in TEXTURES.
     */
    public class_2960 getTextureId() {
        return TEXTURES.get(this.field_6011.method_12789(TEXTURE));
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (method_6139() != null) {
            nbt.method_25927("Owner", method_6139());
        }
        nbt.method_10556("Sitting", isSitting());
        // Java evaluates both arguments first, so a random index is drawn on every save even when
        // TEXTURE is set. The random name is written only when TEXTURE is null.
        nbt.method_10582("Texture", Objects.requireNonNullElse(this.field_6011.method_12789(TEXTURE), VALID_TEXTURES.get(this.method_6051().nextInt(VALID_TEXTURES.size()))));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        UUID uuid;
        // A UUID-typed Owner is read directly. Otherwise the Owner string is resolved through
        // class_3321.method_14546, and a null result leaves owner and tamed at their defaults.
        if (nbt.method_25928("Owner")) {
            uuid = nbt.method_25926("Owner");
        } else {
            String ownerName = nbt.method_10558("Owner");
            uuid = class_3321.method_14546(this.method_5682(), ownerName);
        }

        if (uuid != null) {
            try {
                setOwnerUuid(uuid);
                setTamed(true);
            } catch (Throwable ignored) {
                setTamed(false);
            }
        }

        this.field_6011.method_12778(SITTING, nbt.method_10577("Sitting"));
        this.field_6011.method_12778(TEXTURE, nbt.method_10558("Texture"));
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(SITTING, false);
        this.field_6011.method_12784(IS_TAMED, false);
        this.field_6011.method_12784(OWNER, Optional.empty());
        // The texture default is drawn uniformly from VALID_TEXTURES, for example one chance in
        // six on a server with no folder textures.
        this.field_6011.method_12784(TEXTURE, VALID_TEXTURES.get(this.method_6051().nextInt(VALID_TEXTURES.size())));
    }

    @Nullable
    @Override
    public UUID method_6139() {
        return this.field_6011.method_12789(OWNER).orElse(null);
    }

    @Nullable
    @Override
    public class_1297 method_35057() {
        // An IllegalArgumentException from the lookup is treated as no owner.
        try {
            UUID uuid = method_6139();
            if (uuid == null) return null;
            return this.field_6002.method_18470(uuid);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // These method_6280 calls pass no priority. Wander is given priority 6 and FollowOwnerGoal
        // and BunnyFleeGoal priority 1 below. Unlike BunnyFleeGoal, the class_1465 goal for
        // class_1657 here does not check taming.
        this.field_6201.method_6280(new class_1463.class_1465<>(this, class_1657.class, 8.0f, 2.2, 2.2));
        this.field_6201.method_6280(new class_1463.class_1465<>(this, class_1493.class, 10.0f, 2.2, 2.2));
        this.field_6201.method_6280(new class_1463.class_1465<>(this, class_1588.class, 4.0f, 2.2, 2.2));
        this.field_6201.method_6280(new class_1463.class_1469(this, 2.2));
        this.field_6201.method_6280(new class_1394(this, 0.6));
        this.field_6201.method_6277(6, new class_1379(this, 0.6));
        this.field_6201.method_6277(1, new FollowOwnerGoal(this, 1.0, 10.0f, 2.0f));
        this.field_6201.method_6277(1, new BunnyFleeGoal<>(this, class_1657.class, 8.0f, 2.2, 2.2));
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // When field_9236 is true this returns early, so taming, sitting and item use are decided
        // only when it is false.
        if (this.field_6002.field_9236) {
            return class_1269.field_5811;
        } else if (this.isTamed() && player.method_5998(hand).method_31574(class_1802.field_8600)) {
            // Holding field_8600 flips SITTING each time, and method_6007 then skips its super
            // call while the bunny sits.
            this.field_6011.method_12778(SITTING, !this.field_6011.method_12789(SITTING));
            return class_1269.field_5812;
        } else if (!this.isTamed()) {
            class_1799 stack = player.method_5998(hand);
            if (stack.method_31574(class_1802.field_8179)) {
                // nextInt(1, 100) yields 1 to 99, so rolls 1 to 10 tame the bunny: 10 chances in
                // 99, about 10.1%. A failed roll does not consume field_8179, shows the negative
                // particles and returns field_5814.
                int roll = this.field_5974.nextInt(1, 100);
                if (roll <= 10) {
                    this.setTamed(true);
                    this.setOwnerUuid(player.method_5667());
                    if (!player.method_7337()) {
                        stack.method_7934(1);
                    }
                    this.showEmoteParticle(true);
                    return class_1269.field_5812;
                } else {
                    this.showEmoteParticle(false);
                }
            } else if (stack.method_31574(class_1802.field_8071)) {
                // field_8071 tames on every use, and one item is taken unless method_7337 is true.
                this.setTamed(true);
                this.setOwnerUuid(player.method_5667());
                if (!player.method_7337()) {
                    stack.method_7934(1);
                }
                this.showEmoteParticle(true);
                return class_1269.field_5812;
            }
            // Any other item on an untamed bunny ends here and never reaches super's handler,
            // while a tamed bunny holding such an item falls through to super.
            return class_1269.field_5814;
        }

        return super.method_5992(player, hand);
    }

    /**
     * A partner that is not a BunnyEntity is replaced by a new bunny, whose texture is its own
     * random start. For example, parents "brown" and "white" with no mapping give a child that is
     * brown or white at even odds, because nextInt(0, 2) returns 0 or 1.
     */
    public BunnyEntity createChild(class_3218 world, class_1296 entity) {
        BunnyEntity bunny = new BunnyEntity(ExtraBunnies.BUNNY, this.field_6002);
        BunnyEntity other;
        if (!(entity instanceof BunnyEntity)) {
            other = new BunnyEntity(ExtraBunnies.BUNNY, this.field_6002);
        } else {
            other = (BunnyEntity)entity;
        }

        String fallback = field_5974.nextInt(0, 2) == 0
                ? this.getTexture()
                : other.getTexture();

        // The child shows the mapped texture in place of its own random start.
        bunny.field_6011.method_12778(TEXTURE, GENETIC_MAPPINGS.getOrDefault(
                new class_3545<>(
                        this.getTexture(),
                        other.getTexture()
                ),
                fallback
        ));
        bunny.method_5614(-6000);
        return bunny;
    }

    public boolean isSitting() {
        return this.field_6011.method_12789(SITTING);
    }

    @Override
    public void method_6007() {
        if (isSitting()) return;
        super.method_6007();
    }

    /**
     * Both breeding overrides call createChild, so they produce the same kind of child.
     */
    @Override
    public class_1463 method_6620(class_3218 world, class_1296 other) {
        return createChild(world, other);
    }

    @Override
    public class_1296 method_5613(class_3218 world, class_1296 other) {
        return createChild(world, other);
    }

    /**
     * Behaves like its parent goal, except that method_6264 refuses to start for a tamed bunny
     * before the parent's own condition is checked.
     */
    public static class BunnyFleeGoal<T extends class_1309> extends class_1463.class_1465<T> {
        private final BunnyEntity bunny;

        public BunnyFleeGoal(BunnyEntity bunny, Class<T> fleeFromType, float distance, double slowSpeed, double fastSpeed) {
            super(bunny, fleeFromType, distance, slowSpeed, fastSpeed);
            this.bunny = bunny;
        }

        @Override
        public boolean method_6264() {
            return !bunny.isTamed() && super.method_6264();
        }
    }
}
