// Stand-in for the game's player manager: the online players and broadcasts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stub.Console;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) {
            if (player.method_5667().equals(uuid)) return player;
        }
        return null;
    }

    /**
     * The overlay flag is ignored here; the game shows overlay messages on the action bar.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        Console.out.println("[chat] " + message.getString());
    }
}
