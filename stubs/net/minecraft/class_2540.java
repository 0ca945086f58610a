// Stand-in for Minecraft's PacketByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.nio.charset.StandardCharsets;

/**
 * No read here checks a length, while Minecraft's rejects VarInts over five bytes and strings that
 * are too long.
 */
@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf parent) {
        super(parent);
    }

    public void method_10814(String string) {
        method_10813(string.getBytes(StandardCharsets.UTF_8));
    }

    public String method_19772() {
        return new String(method_10795(), StandardCharsets.UTF_8);
    }

    // a string or byte array goes after its length, as a VarInt
    public void method_10813(byte[] bytes) {
        int length = bytes.length;
        while ((length & ~0x7F) != 0) {
            writeByte(length & 0x7F | 0x80);
            length >>>= 7;
        }
        writeByte(length);
        writeBytes(bytes);
    }

    public byte[] method_10795() {
        int length = 0;
        byte part;
        int shift = 0;
        do {
            part = readByte();
            length |= (part & 0x7F) << shift;
            shift += 7;
        } while ((part & 0x80) != 0);
        byte[] bytes = new byte[length];
        readBytes(bytes);
        return bytes;
    }
}
