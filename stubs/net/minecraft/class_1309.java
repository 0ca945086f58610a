// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

/**
 * method_6007 is empty here, while Minecraft's moves the entity.
 */
public class class_1309 extends class_1297 {
    public final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);

    public class_1309(class_1937 world) {
        super(world);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, new class_1799(null, 0));
    }

    public void method_6007() {
    }

    public Random method_6051() {
        return field_5974;
    }
}
