// Stand-in for Minecraft's RabbitEntity.
package net.minecraft;

/**
 * A child here is just a new rabbit of the same type, with no variant taken from its parents, and
 * the flee goal only detects a nearby entity, never running away.
 */
public class class_1463 extends class_1296 {
    private final class_1299<? extends class_1463> type;

    public class_1463(class_1299<? extends class_1463> type, class_1937 world) {
        super(world);
        this.type = type;
    }

    public static class_5132.class_5133 method_26892() {
        return new class_5132.class_5133().add("generic.max_health", 3.0).add("generic.movement_speed", 0.3);
    }

    public class_1463 method_6620(class_3218 world, class_1296 entity) {
        return type.create(world);
    }

    @Override
    public class_1296 method_5613(class_3218 world, class_1296 entity) {
        return method_6620(world, entity);
    }

    public static class class_1465<T extends class_1309> extends class_1352 {
        private final class_1463 rabbit;
        private final Class<T> fleeFromType;
        private final float distance;

        public class_1465(class_1463 rabbit, Class<T> fleeFromType, float distance, double slowSpeed, double fastSpeed) {
            this.rabbit = rabbit;
            this.fleeFromType = fleeFromType;
            this.distance = distance;
        }

        @Override
        public boolean method_6264() {
            return rabbit.field_6002.entities.stream().anyMatch(entity -> entity != rabbit
                    && fleeFromType.isInstance(entity) && rabbit.method_5858(entity) < distance * distance);
        }
    }

    public static class class_1469 extends class_1352 {
        public class_1469(class_1463 rabbit, double speed) {
        }

        // nothing here does damage, so a rabbit is never in danger
        @Override
        public boolean method_6264() {
            return false;
        }
    }
}
