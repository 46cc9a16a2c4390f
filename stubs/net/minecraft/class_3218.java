// Stand-in for the game's server world: border, known structures, particle counts and sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stub.Console;

public class class_3218 {
    public final class_2784 border = new class_2784();
    public final Map<String, List<class_2338>> structures = new HashMap<>();
    public final TreeMap<String, Integer> particles = new TreeMap<>();

    public class_2784 method_8621() { return border; }

    public void method_14199(Object particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(particle.toString(), count, Integer::sum);
    }

    public void method_43128(class_1657 except, double x, double y, double z, String sound, String category, float volume, float pitch) {
        Console.out.println("[sound] " + sound + " " + x + " " + y + " " + z);
    }

    /**
     * Searches only the structures map for the nearest entry within radius times 16 on x and z,
     * and ignores the last flag; the game locates actual structure placements.
     */
    public class_2338 method_8487(class_6862<class_3195> tag, class_2338 pos, int radius, boolean skipReferenced) {
        class_2338 nearest = null;
        for (class_2338 found : structures.getOrDefault(tag.toString(), new ArrayList<>())) {
            if (distance(found, pos) <= radius * 16 && (nearest == null || distance(found, pos) < distance(nearest, pos))) nearest = found;
        }
        return nearest;
    }

    private static double distance(class_2338 a, class_2338 b) {
        return Math.hypot(a.method_10263() - b.method_10263(), a.method_10260() - b.method_10260());
    }
}
