// Stand-in for the game's play network handler: prints the packets its player is sent.
package net.minecraft;

import stub.Console;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) { this.player = player; }

    public class_3222 method_32311() { return player; }

    public void method_14364(class_5904 packet) {
        Console.out.println("[" + player.name + " " + packet.kind + "] " + packet.text.getString());
    }
}
