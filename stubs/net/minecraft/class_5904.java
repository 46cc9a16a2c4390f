// Stand-in for the game's title packet.
package net.minecraft;

public class class_5904 {
    public final String kind;
    public final class_2561 text;

    public class_5904(class_2561 text) { this("title", text); }

    protected class_5904(String kind, class_2561 text) {
        this.kind = kind;
        this.text = text;
    }
}
