// Stand-in for Minecraft's dedicated server: starts the mod as Fabric Loader does, then serves players on 127.0.0.1 until "stop".
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

public class Main {
    private static final List<class_2535> CONNECTIONS = new CopyOnWriteArrayList<>();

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
                    CONNECTIONS.add(connection);
                    new Thread(() -> play(server, connection)).start();
                }
            } catch (IOException closed) {
                // stopped
            }
        });
        accepting.start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.equals("stop"); line = input.readLine()) {
        }
        socket.close();
        for (class_2535 connection : CONNECTIONS) {
            connection.close();
        }
    }

    // the game's thread runs one player's packets at a time, so the handlers run under the server's lock
    private static void play(MinecraftServer server, class_2535 connection) {
        try (connection) {
            class_3222 player = new class_3222(server.world, connection.input.readUTF());
            class_3244 handler = new class_3244(player, connection);
            try {
                synchronized (server) {
                    server.world.entities.add(player);
                    ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, connection, server);
                }
                connection.receive((channel, buf) -> {
                    synchronized (server) {
                        ServerPlayNetworking.PlayChannelHandler receiver = ServerPlayNetworking.RECEIVERS.get(channel);
                        if (receiver != null) {
                            receiver.receive(server, player, handler, buf, connection);
                        }
                    }
                });
            } finally {
                synchronized (server) {
                    server.world.entities.remove(player);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            CONNECTIONS.remove(connection);
        }
    }
}
