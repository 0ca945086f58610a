/*
 * Draws BunnyEntity with a class_596 model baked from BUNNY_MODEL_LAYER and passes 0.5F to the
 * parent, choosing the texture from the entity's texture name.
 */
package com.vallanor.extrabunnies.entity.render;

import com.vallanor.extrabunnies.ExtraBunniesClient;
import com.vallanor.extrabunnies.entity.BunnyEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_596;
import net.minecraft.class_927;

public class BunnyEntityRenderer extends class_927<BunnyEntity, class_596<BunnyEntity>> {
    public BunnyEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_596<BunnyEntity>(context.method_32167(ExtraBunniesClient.BUNNY_MODEL_LAYER)), 0.5F);
    }

    @Override
    public class_2960 method_3931(BunnyEntity entity) {
        // Any name outside getValidTextures falls back to the extrabunnies missingno texture.
        if(!BunnyEntity.getValidTextures().contains(entity.getTexture())) {
            return new class_2960("extrabunnies", "textures/entity/rabbit/missingno.png");
        }
        return switch (entity.getTexture()) {
            // These six names build a path with no namespace given, so "gold" gives
            // textures/entity/rabbit/gold.png; other valid names use getTextureId.
            case "brown", "black", "white", "white_splotched", "salt", "gold" -> new class_2960("textures/entity/rabbit/" + entity.getTexture() + ".png");
            default -> entity.getTextureId();
        };
    }
}
