// Stand-in for the game's status effect instance.
package net.minecraft;

public class class_1293 {
    public final String type;
    public final int duration;

    public class_1293(String type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
    }
}
