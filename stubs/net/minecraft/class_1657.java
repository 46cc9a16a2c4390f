// Stand-in for the game's player entity: its block coordinates.
package net.minecraft;

public class class_1657 extends class_1297 {
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31478() { return (int) Math.floor(y); }
    public int method_31479() { return (int) Math.floor(z); }
}
