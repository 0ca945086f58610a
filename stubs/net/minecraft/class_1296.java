// Stand-in for Minecraft's PassiveEntity, with the MobEntity part below it.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1296 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    private final class_1408 navigation = new class_1409(this);
    private final class_1333 lookControl = new class_1333();
    private final Map<class_7, Float> pathfindingPenalties = new EnumMap<>(class_7.class);
    private int breedingAge;

    protected class_1296(class_1937 world) {
        super(world);
        if (!world.field_9236) {
            this.method_5959();
        }
    }

    protected void method_5959() {
    }

    // the mob's goals pick where the navigation goes, then it takes its step
    @Override
    public void method_6007() {
        // Only goals and navigation tick here, whereas Minecraft's version also moves the mob and
        // does other per-tick work.
        field_6201.tick();
        navigation.tick();
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public float method_5944(class_7 nodeType) {
        return pathfindingPenalties.getOrDefault(nodeType, 0.0f);
    }

    public void method_5941(class_7 nodeType, float penalty) {
        pathfindingPenalties.put(nodeType, penalty);
    }

    public int method_5978() {
        return 40;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    // there are no leads here
    public boolean method_5934() {
        return false;
    }

    public abstract class_1296 method_5613(class_3218 world, class_1296 entity);

    public void method_5614(int age) {
        // Only stores the age, whereas in Minecraft setting it also updates the tracked child flag
        // when the sign changes.
        breedingAge = age;
    }

    public int getBreedingAge() {
        return breedingAge;
    }
}
