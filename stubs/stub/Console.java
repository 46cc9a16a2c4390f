// Stand-in for the game's running server and client: one action a line from the input, what happens printed.
package stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1282;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

public class Console {
    public static PrintStream out;

    public static void run(InputStream in, PrintStream printStream) throws IOException {
        out = printStream;
        MinecraftServer server = new MinecraftServer();
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().dispatcher, null, null);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            try {
                runLine(server, line);
            } catch (RuntimeException e) {
                out.println("[error] " + e);
            }
        }
        out.flush();
    }

    private static void runLine(MinecraftServer server, String line) {
        String[] a = line.split(" +");
        List<class_3222> players = server.method_3760().method_14571();
        class_3222 player = a.length > 1 ? player(server, a[1]) : null;
        switch (a[0]) {
            case "join" -> players.add(new class_3222(server, a[1]));
            case "leave" -> {
                ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
                players.remove(player);
            }
            case "respawn" -> players.set(players.indexOf(player), new class_3222(server, a[1]));
            case "move" -> {
                player.x = Double.parseDouble(a[2]);
                player.y = Double.parseDouble(a[3]);
                player.z = Double.parseDouble(a[4]);
                if (a.length > 5) player.yaw = Float.parseFloat(a[5]);
            }
            case "hurt" -> player.health -= Float.parseFloat(a[2]);
            case "give" -> player.inventory.count += Integer.parseInt(a[2]);
            case "kill" -> player.method_6078(new class_1282(a.length > 2 ? player(server, a[2]) : null));
            case "structure" -> server.method_30002().structures.computeIfAbsent(a[1], k -> new java.util.ArrayList<>())
                    .add(new class_2338(Integer.parseInt(a[2]), 64, Integer.parseInt(a[3])));
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
            }
            case "hud" -> {
                class_310.method_1551().field_1724 = player;
                class_310.method_1551().field_1687 = player.method_37908();
                HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), new class_9779());
            }
            case "status" -> status(server);
            case "as" -> server.method_3734().execute(new class_2168(server, player.permissionLevel, false), line.substring(line.indexOf('/') + 1));
            default -> {
                if (line.startsWith("/")) server.method_3734().execute(server.method_3739(), line.substring(1));
                else out.println("unknown: " + line);
            }
        }
    }

    private static class_3222 player(MinecraftServer server, String name) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.name.equals(name)) return player;
        }
        return null;
    }

    private static void status(MinecraftServer server) {
        class_3218 world = server.method_30002();
        out.println("border " + world.border.centerX + " " + world.border.centerZ + " size " + world.border.size);
        for (class_3222 p : server.method_3760().method_14571()) {
            out.println("player " + p.name + " pos " + p.x + " " + p.y + " " + p.z + " yaw " + p.yaw + " health " + p.health
                    + " food " + p.hunger.food + " saturation " + p.hunger.saturation + " items " + p.inventory.count
                    + " effects " + p.effects + " alive " + p.method_5805());
        }
        server.method_3845().slots.forEach((slot, objective) -> out.println("slot " + slot + " " + objective.name + " " + objective.scores));
        out.println("particles " + world.particles);
    }
}
