// Stand-in for the game's structure type.
package net.minecraft;

public class class_3195 {
}
