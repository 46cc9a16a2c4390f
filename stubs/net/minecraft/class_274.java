// Stand-in for the game's scoreboard criteria and render types.
package net.minecraft;

public class class_274 {
    public static final class_274 field_1453 = new class_274();

    public enum class_275 {
        field_1472
    }
}
