// Stand-in for Minecraft's RabbitEntityModel.
package net.minecraft;

public class class_596<T extends class_1463> {
    public class_596(class_630 root) {
    }

    public static class_5607 method_32034() {
        return new class_5607();
    }
}
