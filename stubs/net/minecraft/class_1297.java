// Stand-in for the game's entity: identity, position, facing and world.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public UUID uuid;
    public class_3218 world;
    public double x, y, z;
    public float yaw, pitch;

    public UUID method_5667() { return uuid; }
    public class_3218 method_37908() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public class_243 method_19538() { return new class_243(x, y, z); }
}
