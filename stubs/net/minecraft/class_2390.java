// Stand-in for the game's dust particle.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 {
    public class_2390(Vector3f color, float scale) { }

    public String toString() { return "dust"; }
}
