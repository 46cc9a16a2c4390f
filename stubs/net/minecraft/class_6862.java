// Stand-in for the game's tag key.
package net.minecraft;

public class class_6862<T> {
    private final class_2960 id;

    private class_6862(class_2960 id) { this.id = id; }

    public static <T> class_6862<T> method_40092(String registry, class_2960 id) { return new class_6862<>(id); }

    public String toString() { return id.toString(); }
}
