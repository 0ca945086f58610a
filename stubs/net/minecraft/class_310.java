// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1060 textureManager = new class_1060();
    public class_638 field_1687;
    public class_634 networkHandler;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    // the stand-in client reads packets on its game thread, so a task handed to it runs at once
    public void execute(Runnable task) {
        task.run();
    }
}
