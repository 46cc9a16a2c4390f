// Stand-in for the game's scoreboard display slots.
package net.minecraft;

public enum class_8646 {
    field_45156, field_45158
}
