// Stand-in for the game's scoreboard: objectives, display slots and scores.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new HashMap<>();
    public final EnumMap<class_8646, class_266> slots = new EnumMap<>(class_8646.class);

    public class_266 method_1170(String name) { return objectives.get(name); }
    public void method_1194(class_266 objective) { objectives.remove(objective.name); }

    /**
     * Replaces an objective that has the same name, whereas the game throws
     * IllegalArgumentException; the other arguments are ignored.
     */
    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType, boolean displayAutoUpdate, Object numberFormat) {
        class_266 objective = new class_266(name);
        objectives.put(name, objective);
        return objective;
    }

    public void method_1158(class_8646 slot, class_266 objective) {
        if (objective == null) slots.remove(slot);
        else slots.put(slot, objective);
    }

    public class_9014 method_1180(class_3222 player, class_266 objective) {
        return score -> objective.scores.put(player.name, score);
    }
}
