// Stand-in for the game's subtitle packet.
package net.minecraft;

public class class_5903 extends class_5904 {
    public class_5903(class_2561 text) { super("subtitle", text); }
}
