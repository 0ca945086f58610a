// Stand-in for Minecraft's EntityType.
package net.minecraft;

public record class_1299<T extends class_1297>(Factory<T> factory, class_1311 spawnGroup, class_4048 dimensions, int trackRange) {
    public T create(class_1937 world) {
        return factory.create(this, world);
    }

    public interface Factory<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
