// Stand-in for Minecraft's NbtCompound.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A UUID is kept here as a UUID object, while Minecraft stores it as four ints.
 */
public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public boolean method_10577(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void method_25927(String key, UUID value) {
        values.put(key, value);
    }

    public UUID method_25926(String key) {
        return (UUID) values.get(key);
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof UUID;
    }
}
