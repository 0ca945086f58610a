// Stand-in for Minecraft's TexturedModelData: what a model part is made from.
package net.minecraft;

public class class_5607 {
    public class_630 createModel() {
        return new class_630();
    }
}
