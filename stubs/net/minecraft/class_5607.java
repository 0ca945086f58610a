// Stand-in for Minecraft's TexturedModelData.
package net.minecraft;

public class class_5607 {
    public class_630 createModel() {
        return new class_630();
    }
}
