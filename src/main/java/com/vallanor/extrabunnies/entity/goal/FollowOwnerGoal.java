/*
 * Makes a bunny path toward the entity returned by method_35057 whenever it has drifted too far
 * and is not sitting. method_6264 checks the start conditions and caches that entity in owner.
 * method_6266 keeps the goal going until navigation reports method_6357, the bunny sits, or it is
 * back within maxDistance. method_6269 saves and zeroes the field_18 pathfinding penalty, and
 * method_6270 restores it and clears owner, so the two must run as a pair. In between, method_6268
 * keeps the bunny looking at owner and re-requests a path on a countdown.
 */
package com.vallanor.extrabunnies.entity.goal;

import com.vallanor.extrabunnies.entity.BunnyEntity;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_7;

public class FollowOwnerGoal extends class_1352 {
    private final BunnyEntity bunny;
    private class_1309 owner;
    private final double speed;
    private final class_1408 navigation;
    private int updateCountdownTicks;
    private final float maxDistance;
    private final float minDistance;
    private float oldWaterPathfindingPenalty;

    public FollowOwnerGoal(BunnyEntity bunny, double speed, float minDistance, float maxDistance) {
        this.bunny = bunny;
        this.speed = speed;
        this.navigation = bunny.method_5942();
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        // The navigation must be one of these two types; any other type makes construction fail,
        // after the fields are already set.
        if (!(bunny.method_5942() instanceof class_1409) && !(bunny.method_5942() instanceof class_1407)) {
            throw new IllegalArgumentException("Unsupported mob type for FollowOwnerGoal");
        }
    }

    public boolean method_6264() {
        class_1309 livingEntity = (class_1309) this.bunny.method_35057();
        if (livingEntity == null) {
            return false;
        } else if (livingEntity.method_7325()) {
            return false;
        } else if (this.bunny.isSitting()) {
            return false;
        } else if (this.bunny.method_5858(livingEntity) < this.minDistance * this.minDistance) {
            return false;
        } else {
            this.owner = livingEntity;
            return true;
        }
    }

    public boolean method_6266() {
        if (this.navigation.method_6357()) {
            return false;
        }
        if (this.bunny.isSitting()) {
            return false;
        }
        // Continues only while strictly farther than maxDistance; with maxDistance 2, a value of
        // exactly 4 ends the goal.
        return !(this.bunny.method_5858(this.owner) <= this.maxDistance * this.maxDistance);
    }

    public void method_6269() {
        this.updateCountdownTicks = 0;
        this.oldWaterPathfindingPenalty = this.bunny.method_5944(class_7.field_18);
        this.bunny.method_5941(class_7.field_18, 0.0F);
    }

    public void method_6270() {
        this.owner = null;
        this.navigation.method_6340();
        this.bunny.method_5941(class_7.field_18, this.oldWaterPathfindingPenalty);
    }

    public void method_6268() {
        this.bunny.method_5988().method_6226(this.owner, 10.0F, this.bunny.method_5978());
        // The countdown starts at 0, so the first call drops it to -1 and paths at once; later
        // paths wait for the value from method_38847(10) to run out.
        if (--this.updateCountdownTicks <= 0) {
            this.updateCountdownTicks = method_38847(10);
            if (!this.bunny.method_5934() && !this.bunny.method_5765()) {
                this.navigation.method_6335(this.owner, this.speed);
            }
        }

    }
}
