// Stand-in for Minecraft's dedicated server, which starts the mod as Fabric Loader does.
package net.minecraft.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Scanner;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

/**
 * Each connection gets its own thread, and the first string it sends names the player. Unlike
 * Minecraft's server, there is no login handshake and this server runs no tick loop. Typing a stop
 * line, or reaching the end of input, exits the program.
 */
public class Main {
    // usage: <game folder> <port>
    public static void main(String[] args) throws IOException {
        System.setProperty("log4j2.level", "INFO");
        FabricLoader.getInstance().setGameDir(Path.of(args[0]));
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        ServerSocket socket = new ServerSocket(Integer.parseInt(args[1]), 50, InetAddress.getLoopbackAddress());
        Thread accepting = new Thread(() -> {
            try {
                while (true) {
                    class_2535 connection = new class_2535(socket.accept());
                    new Thread(() -> play(server, connection)).start();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        });
        accepting.setDaemon(true);
        accepting.start();
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine() && !input.nextLine().equals("stop")) {
        }
        // ending the program closes every connection
        System.exit(0);
    }

    // the game runs one packet at a time, so the handlers run under the server's lock
    private static void play(MinecraftServer server, class_2535 connection) {
        try (connection) {
            class_3222 player = new class_3222(server.world, connection.input.readUTF());
            class_3244 handler = new class_3244(player, connection);
            synchronized (server) {
                server.world.entities.add(player);
                ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, connection, server);
            }
            connection.receive((channel, buf) -> {
                synchronized (server) {
                    ServerPlayNetworking.RECEIVERS.get(channel).receive(server, player, handler, buf, connection);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
