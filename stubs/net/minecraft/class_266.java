// Stand-in for the game's scoreboard objective: its name and each player's score.
package net.minecraft;

import java.util.TreeMap;

public class class_266 {
    public final String name;
    public final TreeMap<String, Integer> scores = new TreeMap<>();

    public class_266(String name) { this.name = name; }
}
