// Stand-in for Minecraft's ClientConnection.
package net.minecraft;

import io.netty.buffer.Unpooled;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.networking.v1.PacketSender;

/**
 * Sends each packet over a blocking socket as its channel string, a four-byte length and the
 * bytes, and reads packets on the calling thread, while Minecraft's connection runs on Netty.
 */
public class class_2535 implements PacketSender, AutoCloseable {
    private final Socket socket;
    public final DataInputStream input;
    public final DataOutputStream output;

    public class_2535(Socket socket) throws IOException {
        this.socket = socket;
        this.input = new DataInputStream(socket.getInputStream());
        this.output = new DataOutputStream(socket.getOutputStream());
    }

    @Override
    public synchronized void sendPacket(class_2960 channel, class_2540 buf) {
        try {
            output.writeUTF(channel.toString());
            output.writeInt(buf.readableBytes());
            buf.readBytes(output, buf.readableBytes());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    // hands each packet to the handler, until the connection is closed
    public void receive(BiConsumer<class_2960, class_2540> handler) throws IOException {
        try {
            while (true) {
                class_2960 channel = new class_2960(input.readUTF());
                byte[] bytes = new byte[input.readInt()];
                input.readFully(bytes);
                handler.accept(channel, new class_2540(Unpooled.wrappedBuffer(bytes)));
            }
        } catch (EOFException | SocketException closed) {
            // the other side, or this one, closed it
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
