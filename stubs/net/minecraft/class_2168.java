// Stand-in for the game's command source: server, permission level and whether errors are shown.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final int level;
    public final boolean silent;

    public class_2168(MinecraftServer server, int level, boolean silent) {
        this.server = server;
        this.level = level;
        this.silent = silent;
    }

    public boolean method_9259(int level) { return this.level >= level; }
    public MinecraftServer method_9211() { return server; }
    public class_2168 method_9217() { return new class_2168(server, level, true); }
}
