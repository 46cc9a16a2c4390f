// Stand-in for the game's player inventory: an item count.
package net.minecraft;

public class class_1661 {
    public int count;

    public void method_5448() { count = 0; }
}
