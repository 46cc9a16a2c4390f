// Stand-in for the game's draw context: prints each text it draws.
package net.minecraft;

import stub.Console;

public class class_332 {
    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        Console.out.println("[hud " + x + "," + y + "] " + text);
    }
}
