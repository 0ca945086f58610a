// Stand-in for Minecraft's GoalSelector.
package net.minecraft;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * All goals that can start run together here; Minecraft's lets control conflicts block lower
 * priorities.
 */
public class class_1355 {
    private final Map<class_1352, Integer> goals = new LinkedHashMap<>();
    private final Set<class_1352> running = new HashSet<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.put(goal, priority);
    }

    public void method_6280(class_1352 goal) {
        if (running.remove(goal)) {
            goal.method_6270();
        }
        goals.remove(goal);
    }

    public void tick() {
        running.removeIf(goal -> {
            boolean stop = !goal.method_6266();
            if (stop) {
                goal.method_6270();
            }
            return stop;
        });
        goals.entrySet().stream().sorted(Map.Entry.comparingByValue()).map(Map.Entry::getKey)
                .filter(goal -> !running.contains(goal) && goal.method_6264())
                .forEach(goal -> {
                    running.add(goal);
                    goal.method_6269();
                });
        running.forEach(class_1352::method_6268);
    }
}
