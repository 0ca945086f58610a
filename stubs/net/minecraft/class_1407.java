// Stand-in for Minecraft's BirdNavigation, a flying mob's navigation.
package net.minecraft;

public class class_1407 extends class_1408 {
    public class_1407(class_1296 mob) {
        super(mob);
    }
}
