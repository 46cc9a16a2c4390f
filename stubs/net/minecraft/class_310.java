// Stand-in for the game's client: the one client of this machine, its player, world and text renderer.
package net.minecraft;

public class class_310 {
    private static final class_310 instance = new class_310();
    public class_1657 field_1724;
    public class_3218 field_1687;
    public final class_327 field_1772 = new class_327();

    public static class_310 method_1551() { return instance; }
}
