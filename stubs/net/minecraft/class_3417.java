// Stand-in for the game's sound events, named by their fields.
package net.minecraft;

public class class_3417 {
    public static final String field_15195 = "field_15195";
    public static final String field_15136 = "field_15136";
    public static final String field_14917 = "field_14917";
    public static final String field_14800 = "field_14800";
}
