/*
 * Runs a timed king-hunt match on a server: operator commands start the game or redraw the king,
 * and a per-tick server callback drives everything else. startGame resets the shared static state,
 * prepares players, the scoreboard and the world border, and scatters everyone. The tick loop then
 * counts ticks and refreshes health scores. It elects a random king once a quarter of the time has
 * passed, broadcasts his coordinates and traces his path with particle arrows. When the count
 * reaches the total, endGame rewards the king or announces the time-out, and the loop switches to
 * a repeating fireworks phase until the next start.
 */
package cyrator.battle_for_the_throne;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_8646;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

/**
 * Every field is static, so one match runs per server process and a new startGame overwrites the
 * previous one.
 */
public class Battle_for_the_throne implements ModInitializer {

    /**
     * The objective name is shared by setup, update and clear; setup removes any objective with
     * this name first, so a restart never collides with a leftover one.
     */
    private static final String HEALTH_OBJECTIVE = "health_display";
    private static boolean isGameStarted = false;
    /**
     * Match length in ticks, minutes * 60 * 20; currentGameTicks counts up to it, and
     * onePercentTicks, a hundredth of it, is the coordinate broadcast period.
     */
    private static int totalGameTicks = 0;
    private static int currentGameTicks = 0;
    private static int onePercentTicks = 0;

    /**
     * Display name used in messages; endGame treats the value "없음" (none) as having no king.
     */
    private static String currentKing = "선출 중...";
    private static class_3222 kingPlayer = null;

    /**
     * Stays false until an election succeeds; while false after the 25% mark the tick loop retries
     * the election every tick, and the disconnect handler clears it to force a new vote.
     */
    private static boolean kingSelected = false;

    /**
     * Set only by endGame and cleared by startGame; while true the tick loop runs nothing but the
     * fireworks timer.
     */
    private static boolean isGameOver = false;
    private static int victoryTicks = 0;

    /**
     * A new footprint is laid only after method_1022 between this point and the king's position
     * reaches 0.8.
     */
    private static class_243 lastFootprintPos = null;

    /**
     * Built once and shared by every particle spawnLine emits.
     */
    private static final class_2390 INTENSE_GOLD_DUST = new class_2390(new Vector3f(1.0f, 0.8f, 0.0f), 2.5f);

    /**
     * One arrow left on the ground: the world and coordinates where it was laid, the king's yaw at
     * that moment, and a countdown in ticks after which it is dropped.
     */
    private static class FootprintMarker {
        class_3218 world;
        double x, y, z;
        float yaw;
        int remainingTicks;

        FootprintMarker(class_3218 world, double x, double y, double z, float yaw, int remainingTicks) {
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.remainingTicks = remainingTicks;
        }
    }

    /**
     * Live arrows, added and aged only inside the tick callback and emptied by startGame and
     * endGame.
     */
    private static final List<FootprintMarker> footprintMarkers = new ArrayList<>();

    @Override
    public void onInitialize() {

        // 1. 명령어 등록
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // /startgame needs method_9259(2) and rejects minutes below 1 at parse time, so
            // totalGameTicks is at least 1200.
            dispatcher.register(class_2170.method_9247("startgame")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9244("minutes", IntegerArgumentType.integer(1))
                            .executes(context -> {
                                int minutes = IntegerArgumentType.getInteger(context, "minutes");
                                startGame(context.getSource().method_9211(), minutes);
                                return 1;
                            })
                    )
            );

            // 왕 다시 뽑기 테스트 명령어 추가
            dispatcher.register(class_2170.method_9247("testking")
                    .requires(source -> source.method_9259(2))
                    .executes(context -> {
                        // Redraws at once, even outside a match; lastFootprintPos is kept, so the
                        // new king's first footprint waits until he is 0.8 from the previous
                        // king's last one.
                        selectRandomKing(context.getSource().method_9211());
                        return 1;
                    })
            );
        });

        // 2. 왕이 서버에서 퇴장하면 새로운 왕 재선출
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            if (isGameStarted && kingSelected) {
                class_3222 disconnectedPlayer = handler.method_32311();
                // Players are matched by their method_5667 values, not by reference.
                if (kingPlayer != null && disconnectedPlayer.method_5667().equals(kingPlayer.method_5667())) {
                    server.method_3760().method_43514(class_2561.method_43470("§c[!] 현재 왕(" + currentKing + ")님이 서버에서 퇴장하였습니다! 새로운 왕을 재선출합니다."), false);
                    // The leaving player is still listed here, so the tick loop re-elects once he is gone.
                    kingSelected = false;
                }
            }
        });

        // 3. 게임 틱/발자국/승리 연회 로직
        ServerTickEvents.END_SERVER_TICK.register((server) -> {
            // A respawn gives the king a new player object, so he is looked up by method_5667 each tick.
            if (kingPlayer != null) kingPlayer = server.method_3760().method_14602(kingPlayer.method_5667());

            // The refresh above runs before this check, so the fireworks follow the king's current
            // object, and they stop if the lookup yields null.
            if (isGameOver) {
                // victoryTicks grows until startGame resets it; fireworks fire at 100, 200, 300
                // and so on, every five seconds at 20 ticks per second.
                victoryTicks++;
                if (kingPlayer != null && victoryTicks % 100 == 0) {
                    spawnFireworksEffect(kingPlayer);
                }
                return;
            }

            if (!isGameStarted) return;

            // Counted first, so the first game tick is 1 and the checks below see values from 1 up
            // to totalGameTicks.
            currentGameTicks++;
            updateHealthScoreboard(server);

            // Example: a 10-minute game has 12000 ticks, so the election happens at tick 3000;
            // with nobody online it fails and runs again next tick.
            if (!kingSelected && currentGameTicks >= totalGameTicks * 0.25) {
                selectRandomKing(server);
            }

            if (kingSelected && kingPlayer != null && kingPlayer.method_5805()) {
                // With 12000 total ticks, onePercentTicks is 120, so the king's block position is
                // broadcast every 120 ticks, about six seconds, and only while method_5805 holds
                // for him.
                if (onePercentTicks > 0 && currentGameTicks % onePercentTicks == 0) {
                    class_2338 pos = kingPlayer.method_24515();
                    server.method_3760().method_43514(class_2561.method_43470(
                            "§e[📍] 왕 §b" + currentKing + "§e님의 위치: §fX: " + pos.method_10263() + " / Y: " + pos.method_10264() + " / Z: " + pos.method_10260()
                    ), false);
                }
            }

            // 🌟 황금 굵은 화살표 발자국(발도장) 기록 로직
            if (kingSelected && kingPlayer != null && kingPlayer.method_5805()) {
                class_243 currentPos = kingPlayer.method_19538();

                // The null check lays a footprint right after the election; y is raised by 0.08 so
                // the particles sit just above the feet.
                if (lastFootprintPos == null || lastFootprintPos.method_1022(currentPos) >= 0.8) {
                    // Each marker lives 12000 ticks whatever the match length, unless endGame
                    // clears the list first.
                    footprintMarkers.add(new FootprintMarker(
                            (class_3218) kingPlayer.method_37908(),
                            kingPlayer.method_23317(),
                            kingPlayer.method_23318() + 0.08,
                            kingPlayer.method_23321(),
                            kingPlayer.method_36454(),
                            12000
                    ));
                    lastFootprintPos = currentPos;
                }
            }

            // 🌟 발자국 파티클 방출 및 만료된 발자국 제거
            Iterator<FootprintMarker> iterator = footprintMarkers.iterator();
            // Removing through the iterator drops expired markers during the walk without a
            // ConcurrentModificationException.
            while (iterator.hasNext()) {
                FootprintMarker marker = iterator.next();

                // Counting down from 12000, the first tick is a multiple of 4, so each arrow is
                // drawn at once and then every fourth tick, 3000 times in all.
                if (marker.remainingTicks % 4 == 0) {
                    renderBoldArrow(marker);
                }

                // Decremented after drawing, so 0 is never drawn and the marker is removed on the
                // tick it reaches 0.
                marker.remainingTicks--;
                if (marker.remainingTicks <= 0) {
                    iterator.remove();
                }
            }

            // Checked last, so the final tick still updates scores and footprints before endGame
            // clears them.
            if (currentGameTicks >= totalGameTicks) {
                endGame(server);
            }
        });
    }

    // 🔥📜 굵은 화살표 모양으로 파티클 출력
    private static void renderBoldArrow(FootprintMarker marker) {
        // Negated yaw becomes a ground direction: yaw 0 gives fwd (0, 1) and right (1, 0); yaw 90
        // gives fwd (-1, 0) and right (0, 1), always at right angles.
        double rad = Math.toRadians(-marker.yaw);
        double fwdX = Math.sin(rad);
        double fwdZ = Math.cos(rad);
        double rightX = Math.cos(rad);
        double rightZ = -Math.sin(rad);

        // 🌟 1. 화살표 몸통 (길이 0.6)
        spawnLine(marker.world, marker.x, marker.z, marker.x + fwdX * 0.6, marker.z + fwdZ * 0.6, marker.y, 3);

        // 🌟 2. 화살표 날개 ('V' 형태)
        spawnLine(marker.world, marker.x + fwdX * 0.6, marker.z + fwdZ * 0.6, marker.x - fwdX * 0.1 - rightX * 0.5, marker.z - fwdZ * 0.1 - rightZ * 0.5, marker.y, 4);
        // Both wings start at the tip, 0.6 ahead, and end 0.5 to each side and 0.1 behind the
        // marker; with yaw 0 at (x, z) the ends are (x - 0.5, z - 0.1) and (x + 0.5, z - 0.1).
        spawnLine(marker.world, marker.x + fwdX * 0.6, marker.z + fwdZ * 0.6, marker.x - fwdX * 0.1 + rightX * 0.5, marker.z - fwdZ * 0.1 + rightZ * 0.5, marker.y, 4);

        // This runs only inside draws on multiples of 4, so the extra tip particle appears on
        // every third draw, every 12 ticks.
        if (marker.remainingTicks % 12 == 0) {
            marker.world.method_14199(class_2398.field_11207, marker.x + fwdX * 0.6, marker.y, marker.z + fwdZ * 0.6, 1, 0, 0, 0, 0.01);
        }
    }

    /**
     * Emits steps + 1 evenly spaced particles, both ends included, at a fixed height; steps 3
     * gives t = 0, 1/3, 2/3, 1, so one arrow uses 4 + 5 + 5 = 14 particles. steps must be
     * positive.
     */
    private static void spawnLine(class_3218 world, double startX, double startZ, double endX, double endZ, double y, int steps) {
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double px = startX + (endX - startX) * t;
            double pz = startZ + (endZ - startZ) * t;
            world.method_14199(INTENSE_GOLD_DUST, px, y, pz, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Resets every static field without checking isGameStarted, so it restarts a running match
     * too.
     */
    public static void startGame(MinecraftServer server, int gameMinutes) {
        class_3218 world = server.method_30002();
        isGameStarted = true;
        isGameOver = false;
        victoryTicks = 0;

        // Example: 5 minutes gives 6000 ticks and a period of 60; through the command the smallest
        // period is 1200 / 100 = 12.
        totalGameTicks = gameMinutes * 60 * 20;
        onePercentTicks = Math.max(1, totalGameTicks / 100);
        currentGameTicks = 0;
        currentKing = "선출 중...";
        kingPlayer = null;
        kingSelected = false;

        lastFootprintPos = null;
        footprintMarkers.clear();

        // Brings each online player to a common start: method_6033 takes the value of method_6063,
        // the food object gets 20 and 5.0f, and method_6012 runs last.
        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_31548().method_5448();
            player.method_6033(player.method_6063());
            player.method_7344().method_7580(20);
            player.method_7344().method_7581(5.0f);
            player.method_6012();
        }

        // Set up after the reset above, so the first scores show the restored health.
        setupHealthScoreboard(server);

        class_2338 originPos = new class_2338(0, 64, 0);
        class_2338 targetPos = null;
        try {
            // The stronghold tag is searched within 100 of (0, 64, 0), and the village tag is the
            // fallback; if both miss or throw, the center stays at 0, 0.
            class_6862<class_3195> strongholdTag = class_6862.method_40092(class_7924.field_41246, class_2960.method_60655("minecraft", "eye_of_ender_located"));
            class_6862<class_3195> villageTag = class_6862.method_40092(class_7924.field_41246, class_2960.method_60655("minecraft", "village"));

            class_2338 strongholdPos = world.method_8487(strongholdTag, originPos, 100, false);

            if (strongholdPos != null) {
                class_2338 nearbyVillagePos = world.method_8487(villageTag, strongholdPos, 50, false);
                // A village within 50 that also passes method_19771 with 400 moves the center to
                // the midpoint at y 64: stronghold x 1000, z 200 and village x 1200, z 600 give
                // (1100, 64, 400). Integer division rounds toward zero.
                if (nearbyVillagePos != null && strongholdPos.method_19771(nearbyVillagePos, 400)) {
                    targetPos = new class_2338((strongholdPos.method_10263() + nearbyVillagePos.method_10263()) / 2, 64, (strongholdPos.method_10260() + nearbyVillagePos.method_10260()) / 2);
                } else {
                    targetPos = strongholdPos;
                }
            } else {
                targetPos = world.method_8487(villageTag, originPos, 100, false);
            }
        } catch (Exception e) { }

        int centerX = targetPos != null ? targetPos.method_10263() : 0;
        int centerZ = targetPos != null ? targetPos.method_10260() : 0;

        java.util.Random random = new java.util.Random();
        // nextInt(1001) - 500 shifts each axis by -500 to 500 inclusive, so the arena lands near
        // the found point but usually not on it.
        int finalCenterX = centerX + (random.nextInt(1001) - 500);
        int finalCenterZ = centerZ + (random.nextInt(1001) - 500);

        // The +0.5 puts the border center mid-block; spreadplayers gets the same integer center.
        world.method_8621().method_11978(finalCenterX + 0.5, finalCenterZ + 0.5);
        world.method_8621().method_11969(1500.0);

        try {
            // Spread distance 100 and range 650; 650 is under half of the 1500.0 given to
            // method_11969.
            String spreadCommand = String.format("spreadplayers %d %d 100 650 false @a", finalCenterX, finalCenterZ);
            server.method_3734().method_44252(server.method_3739().method_9217(), spreadCommand);
        } catch (Exception e) { }

        server.method_3760().method_43514(class_2561.method_43470("§a[!] 멸망전 게임이 시작되었습니다! (25% 경과 시 왕 선출 / 1%마다 왕 좌표 공개)"), false);
    }

    /**
     * Picks uniformly among online players; with nobody online it records "없음" and leaves
     * kingSelected false, so the tick loop tries again next tick.
     */
    public static void selectRandomKing(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();

        if (!players.isEmpty()) {
            java.util.Random random = new java.util.Random();
            class_3222 newKing = players.get(random.nextInt(players.size()));
            setKingPlayer(newKing, server);
            kingSelected = true;
        } else {
            currentKing = "없음";
            kingPlayer = null;
            kingSelected = false;
        }
    }

    /**
     * Public, so it may be called directly; passing null only resets the name and leaves
     * kingSelected alone, and a null server skips the broadcast.
     */
    public static void setKingPlayer(class_3222 newKing, MinecraftServer server) {
        kingPlayer = newKing;

        if (newKing != null) {
            currentKing = newKing.method_5477().getString();
            // 1분(1200틱)간 발광 효과 부여
            newKing.method_6092(new class_1293(class_1294.field_5912, 1200, 0, false, false, true));

            if (server != null) {
                server.method_3760().method_43514(class_2561.method_43470("§e[👑] 새로운 왕 §b" + currentKing + "§e님이 등극하여 1분간 위치가 발광합니다!"), false);
            }
        } else {
            currentKing = "없음";
        }
    }

    /**
     * The flags flip before the rewards, so from the next tick the loop runs only the fireworks
     * phase.
     */
    private static void endGame(MinecraftServer server) {
        isGameStarted = false;
        isGameOver = true;
        footprintMarkers.clear();
        clearHealthScoreboard(server);

        // A king counts only if one was elected, is still resolvable and has a real name;
        // otherwise everyone just gets the time-out message.
        if (kingSelected && kingPlayer != null && !currentKing.equals("없음")) {
            class_2561 victoryTitle = class_2561.method_43470("§6👑 VICTORY 👑");
            class_2561 victorySubtitle = class_2561.method_43470("§f끝까지 살아남아 승리하셨습니다!");

            class_2561 defeatTitle = class_2561.method_43470("§c☠ GAME OVER ☠");
            class_2561 defeatSubtitle = class_2561.method_43470("§b" + currentKing + " §f님이 왕좌를 지켜내어 패배하셨습니다...");

            for (class_3222 player : server.method_3760().method_14571()) {
                // Matching by reference works because the tick loop refreshed kingPlayer to the
                // current object this tick.
                if (player.equals(kingPlayer)) {
                    player.field_13987.method_14364(new class_5904(victoryTitle));
                    player.field_13987.method_14364(new class_5903(victorySubtitle));
                    player.method_17356(class_3417.field_15195, class_3419.field_15250, 1.0f, 1.0f);
                } else {
                    player.field_13987.method_14364(new class_5904(defeatTitle));
                    player.field_13987.method_14364(new class_5903(defeatSubtitle));
                    player.method_17356(class_3417.field_15136, class_3419.field_15250, 0.7f, 0.8f);
                    // Losers are moved to the king's world and position but keep their own
                    // method_36454 and method_36455 angles.
                    player.method_14251((class_3218) kingPlayer.method_37908(), kingPlayer.method_23317(), kingPlayer.method_23318(), kingPlayer.method_23321(), player.method_36454(), player.method_36455());
                }
            }
            // First burst now; the tick loop repeats it every 100 ticks.
            spawnFireworksEffect(kingPlayer);
        } else {
            server.method_3760().method_43514(class_2561.method_43470("§c[!] 제한 시간이 종료되었습니다."), false);
        }
    }

    /**
     * Centered 2.5 above the king: three particle clouds of 50, 3 and 40, plus two sounds at
     * volume 2.0.
     */
    private static void spawnFireworksEffect(class_3222 king) {
        class_3218 world = (class_3218) king.method_37908();
        double x = king.method_23317();
        double y = king.method_23318() + 2.5;
        double z = king.method_23321();

        world.method_14199(class_2398.field_11248, x, y, z, 50, 0.5, 0.5, 0.5, 0.15);
        world.method_14199(class_2398.field_17909, x, y, z, 3, 0.1, 0.1, 0.1, 0);
        world.method_14199(class_2398.field_11220, x, y, z, 40, 0.8, 0.8, 0.8, 0.2);
        world.method_43128(null, x, y, z, class_3417.field_14917, class_3419.field_15250, 2.0f, 1.0f);
        world.method_43128(null, x, y, z, class_3417.field_14800, class_3419.field_15250, 2.0f, 1.0f);
    }

    private static void setupHealthScoreboard(MinecraftServer server) {
        if (server == null) return;
        // Removing and recreating resets the objective on every start; it is shown in two display
        // slots under a heart title.
        class_269 scoreboard = server.method_3845();
        class_266 oldObjective = scoreboard.method_1170(HEALTH_OBJECTIVE);
        if (oldObjective != null) scoreboard.method_1194(oldObjective);

        try {
            class_266 objective = scoreboard.method_1168(
                    HEALTH_OBJECTIVE,
                    class_274.field_1453,
                    class_2561.method_43470("§c❤"),
                    class_274.class_275.field_1472,
                    true,
                    null
            );
            scoreboard.method_1158(class_8646.field_45158, objective);
            scoreboard.method_1158(class_8646.field_45156, objective);

            for (class_3222 player : server.method_3760().method_14571()) {
                // Health is rounded up, so 19.2 shows as 20 and any fraction left shows at least
                // 1.
                int currentHealth = (int) Math.ceil(player.method_6032());
                scoreboard.method_1180(player, objective).method_55410(currentHealth);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Runs every game tick; players for whom method_5805 is false keep their last score, and a
     * failure for one player does not stop the rest.
     */
    private static void updateHealthScoreboard(MinecraftServer server) {
        if (server == null) return;
        class_269 scoreboard = server.method_3845();
        class_266 healthObj = scoreboard.method_1170(HEALTH_OBJECTIVE);
        if (healthObj != null) {
            for (class_3222 player : server.method_3760().method_14571()) {
                if (player != null && player.method_5805()) {
                    try {
                        int currentHealth = (int) Math.ceil(player.method_6032());
                        scoreboard.method_1180(player, healthObj).method_55410(currentHealth);
                    } catch (Exception e) { }
                }
            }
        }
    }

    /**
     * Empties both display slots before removing the objective; if it is already gone, nothing
     * happens.
     */
    private static void clearHealthScoreboard(MinecraftServer server) {
        if (server == null) return;
        class_269 scoreboard = server.method_3845();
        try {
            class_266 healthObj = scoreboard.method_1170(HEALTH_OBJECTIVE);
            if (healthObj != null) {
                scoreboard.method_1158(class_8646.field_45158, null);
                scoreboard.method_1158(class_8646.field_45156, null);
                scoreboard.method_1194(healthObj);
            }
        } catch (Exception ignored) { }
    }

    public static boolean isGameStarted() { return isGameStarted; }
    public static class_3222 getKingPlayer() { return kingPlayer; }
    /**
     * Clamped at 0, so it reads 0 before any start and after the end.
     */
    public static int getRemainingTicks() { return Math.max(0, totalGameTicks - currentGameTicks); }
    public static String getCurrentKing() { return currentKing; }
}
