// Stand-in for Minecraft's Goal.
package net.minecraft;

import java.util.EnumSet;

/**
 * method_38847 returns ticks unchanged; Minecraft's may halve them.
 */
public abstract class class_1352 {
    public abstract boolean method_6264();

    public boolean method_6266() {
        return this.method_6264();
    }

    public void method_6269() {
    }

    public void method_6270() {
    }

    public void method_6268() {
    }

    // goals here do not compete for controls
    public void method_6265(EnumSet<class_4134> controls) {
    }

    protected int method_38847(int ticks) {
        return ticks;
    }

    public enum class_4134 {
        field_18405, field_18406
    }
}
