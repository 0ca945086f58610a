// Stand-in for Minecraft's Items.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8600 = new class_1792();
    public static final class_1792 field_8179 = new class_1792();
    public static final class_1792 field_8071 = new class_1792();
}
