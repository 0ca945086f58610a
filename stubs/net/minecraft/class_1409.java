// Stand-in for Minecraft's MobNavigation, a ground mob's navigation.
package net.minecraft;

public class class_1409 extends class_1408 {
    public class_1409(class_1296 mob) {
        super(mob);
    }
}
