// Stand-in for Minecraft's client, which starts the mod as Fabric Loader does.
package net.minecraft.client.main;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2535;
import net.minecraft.class_310;
import net.minecraft.class_5617;
import net.minecraft.class_634;
import net.minecraft.class_638;

/**
 * Joining here only sends the player name, while Minecraft's client logs in through a handshake
 * and also ticks and renders its world, which this client does not.
 */
public class Main {
    // usage: <game folder> <port> <player name>
    public static void main(String[] args) throws IOException {
        System.setProperty("log4j2.level", "INFO");
        FabricLoader.getInstance().setGameDir(Path.of(args[0]));
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        // the game makes the renderers when it loads its resources
        EntityRendererRegistry.FACTORIES.values().forEach(factory -> factory.create(new class_5617.class_5618()));
        class_310 client = class_310.method_1551();
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        try (class_2535 connection = new class_2535(new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1])))) {
            connection.output.writeUTF(args[2]);
            client.networkHandler = new class_634(connection);
            client.field_1687 = new class_638();
            connection.receive((channel, buf) -> ClientPlayNetworking.RECEIVERS.get(channel).receive(client, client.networkHandler, buf, connection));
        }
    }
}
