// Stand-in for the game's world border.
package net.minecraft;

public class class_2784 {
    public double centerX, centerZ, size = 60000000;

    public void method_11978(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public void method_11969(double size) { this.size = size; }
}
