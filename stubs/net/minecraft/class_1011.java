// Stand-in for Minecraft's NativeImage.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 {
    public final BufferedImage image;

    private class_1011(BufferedImage image) {
        this.image = image;
    }

    public static class_1011 method_4309(InputStream input) throws IOException {
        BufferedImage image;
        try {
            image = ImageIO.read(input);
        } catch (IOException exception) {
            image = null;
        }
        if (image == null) {
            throw new IOException("Bad image file or corrupt");
        }
        return new class_1011(image);
    }
}
