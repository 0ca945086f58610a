// Stand-in for Minecraft's EntityNavigation.
package net.minecraft;

/**
 * Moves straight toward the target, speed blocks per tick, while Minecraft's navigation follows a
 * computed path.
 */
public class class_1408 {
    private final class_1296 mob;
    private class_1297 target;
    private double speed;

    public class_1408(class_1296 mob) {
        this.mob = mob;
    }

    public boolean method_6357() {
        return target == null;
    }

    public void method_6340() {
        target = null;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.target = entity;
        this.speed = speed;
        return true;
    }

    public void tick() {
        if (target == null) {
            return;
        }
        double distance = Math.sqrt(mob.method_5858(target));
        if (distance < 1) {
            target = null;
            return;
        }
        double step = Math.min(speed, distance) / distance;
        mob.x += (target.x - mob.x) * step;
        mob.y += (target.y - mob.y) * step;
        mob.z += (target.z - mob.z) * step;
    }
}
