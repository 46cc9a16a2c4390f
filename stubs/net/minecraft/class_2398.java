// Stand-in for the game's particle types, named by their fields.
package net.minecraft;

public class class_2398 {
    public static final String field_11207 = "field_11207";
    public static final String field_11248 = "field_11248";
    public static final String field_17909 = "field_17909";
    public static final String field_11220 = "field_11220";
}
