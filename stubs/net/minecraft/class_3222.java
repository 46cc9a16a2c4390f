// Stand-in for the game's server player: plain state for health, food, inventory, effects and what it is sent.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import stub.Console;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final String name;
    public final class_3244 field_13987 = new class_3244(this);
    public final class_1661 inventory = new class_1661();
    public final class_1702 hunger = new class_1702();
    public final TreeMap<String, Integer> effects = new TreeMap<>();
    public float health = 20;
    public int permissionLevel = 0;

    public class_3222(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        world = server.method_30002();
        y = 64;
    }

    public MinecraftServer method_5682() { return server; }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public boolean method_5805() { return health > 0; }
    public class_2338 method_24515() { return new class_2338(method_31477(), method_31478(), method_31479()); }
    public class_1661 method_31548() { return inventory; }
    public class_1702 method_7344() { return hunger; }
    public float method_6032() { return health; }
    /**
     * Always 20 here; the game returns the max-health attribute.
     */
    public float method_6063() { return 20; }
    /**
     * Stored unclamped here; the game clamps health between 0 and the maximum.
     */
    public void method_6033(float health) { this.health = health; }
    public void method_6012() { effects.clear(); }
    public void method_6092(class_1293 effect) { effects.put(effect.type, effect.duration); }

    public void method_6078(class_1282 damageSource) {
        health = 0;
    }

    public void method_17356(String sound, String category, float volume, float pitch) {
        Console.out.println("[" + name + " sound] " + sound);
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
