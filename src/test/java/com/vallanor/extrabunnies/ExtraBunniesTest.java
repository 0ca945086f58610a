package com.vallanor.extrabunnies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.vallanor.extrabunnies.entity.render.BunnyEntityRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1463;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5617;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExtraBunniesTest {
    @BeforeAll
    static void load() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    @Test
    void entrypointsRegisterTheBunny() {
        assertSame(ExtraBunnies.BUNNY, class_2378.field_11145.get(new class_2960("extrabunnies", "bunny")));
        assertEquals(class_1463.method_26892().values, FabricDefaultAttributeRegistry.ATTRIBUTES.get(ExtraBunnies.BUNNY).values);
        class_5617.class_5618 context = new class_5617.class_5618();
        context.method_32167(new class_5601(new class_2960("extrabunnies", "bunny"), "main"));
        assertInstanceOf(BunnyEntityRenderer.class, EntityRendererRegistry.FACTORIES.get(ExtraBunnies.BUNNY).create(context));
    }
}
