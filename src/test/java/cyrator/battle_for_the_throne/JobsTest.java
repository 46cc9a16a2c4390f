/*
 * Runs the mod end to end through stub.Loader: each test feeds script lines (joins, commands,
 * ticks, moves, kills) and asserts on the chat, HUD, sound, status and error lines printed back.
 * The helpers build the script, count substrings and read the world-border centre from a status
 * dump.
 */
package cyrator.battle_for_the_throne;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import stub.Loader;

class JobsTest {

    /**
     * The king's name follows this prefix directly.
     */
    private static final String NEW_KING = "[chat] §e[👑] 새로운 왕 §b";

    /**
     * Joins the lines with newlines, feeds them in as UTF-8 and returns all printed output; the
     * stream is built with autoflush on.
     */
    static String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Loader.run(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)), new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Limit -1 keeps trailing empty pieces, so "aXbX" split on "X" gives [a, b, ""], a count of 2;
     * quoting makes brackets and braces literal.
     */
    static int count(String out, String part) {
        return out.split(Pattern.quote(part), -1).length - 1;
    }

    /**
     * Fails the test, showing the output, when no border line was printed.
     */
    static double[] centre(String out) {
        Matcher m = Pattern.compile("border (\\S+) (\\S+) size 1500").matcher(out);
        assertTrue(m.find(), out);
        return new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))};
    }

    /**
     * Each axis may be off by up to 500.5, so an expected 1400 allows 899.5 to 1900.5.
     */
    static void assertNear(double x, double z, double[] centre) {
        assertTrue(Math.abs(centre[0] - x) <= 500.5 && Math.abs(centre[1] - z) <= 500.5, centre[0] + " " + centre[1]);
    }

    @Test
    void modLoadsWithCommandsListenersHudAndMixin() throws Exception {
        // "kill A B" kills A with B as the attacker, as the chat line shows.
        String out = run("join A", "/startgame 1", "/testking", "join B", "kill A B", "hud B");
        assertTrue(out.contains("멸망전 게임이 시작되었습니다"), out);
        assertTrue(out.contains(NEW_KING + "A"), out);
        assertTrue(out.contains("[chat] §c[⚔] §bB§e님이 왕 §cA§e님을 처치하고"), out);
        assertTrue(out.contains("[hud 10,22] §a[현재 왕] §fB"), out);
    }

    @Test
    void startGameResetsPlayersShowsHealthAndMovesBorder() throws Exception {
        // A is hurt and given items first, yet both players come out at full health, food 20 and
        // no items.
        String out = run("join A", "join B", "hurt A 7.5", "give A 5", "/testking", "/startgame 1", "status");
        assertEquals(2, count(out, "health 20.0 food 20 saturation 5.0 items 0 effects {} alive true"), out);
        assertTrue(out.contains("slot field_45156 health_display {A=20, B=20}"), out);
        assertTrue(out.contains("slot field_45158 health_display {A=20, B=20}"), out);
        double[] c = centre(out);
        assertNear(0.5, 0.5, c);
        // A centre of 0.5, minus 0.5 and cast to int, gives a spread point of 0.
        assertTrue(out.contains(String.format("[server] spreadplayers %d %d 100 650 false @a", (int) (c[0] - 0.5), (int) (c[1] - 0.5))), out);
        assertTrue(out.contains("[chat] §a[!] 멸망전 게임이 시작되었습니다!"), out);
    }

    @Test
    void borderCentresOnStrongholdVillageOrTheirMidpoint() throws Exception {
        String stronghold = "structure minecraft:eye_of_ender_located 1400 0";
        // A stronghold at 1400 with a village at -1400 puts the border at the stronghold; the
        // village alone puts it at -1400; 1400 with 1700 puts it at the midpoint 1550.
        assertNear(1400, 0, centre(run(stronghold, "structure minecraft:village -1400 0", "/startgame 1", "status")));
        assertNear(-1400, 0, centre(run("structure minecraft:village -1400 0", "/startgame 1", "status")));
        assertNear(1550, 0, centre(run(stronghold, "structure minecraft:village 1700 0", "/startgame 1", "status")));
    }

    @Test
    void startGameRefusesLowMinutesAndLowPermission() throws Exception {
        // Each of the three lines prints one error: minutes under 1, a permission too low when run
        // as A, and no minutes at all.
        String out = run("join A", "/startgame 0", "as A /startgame 1", "/startgame", "status");
        assertEquals(3, count(out, "[error]"), out);
        assertTrue(!out.contains("멸망전") && !out.contains("slot"), out);
    }

    @Test
    void testKingPicksAnOnlinePlayerOrNobody() throws Exception {
        String out = run("join A", "join B", "/testking", "status");
        // Reads only one character, so this holds for one-letter names.
        String king = out.substring(out.indexOf(NEW_KING) + NEW_KING.length()).substring(0, 1);
        assertTrue(king.equals("A") || king.equals("B"), out);
        assertTrue(out.contains("player " + king + " pos 0.0 64.0 0.0 yaw 0.0 health 20.0 food 20 saturation 5.0 items 0 effects {glowing=1200}"), out);
        assertTrue(run("/testking", "join A", "hud A").contains("[현재 왕] §f없음"));
    }

    @Test
    void kingIsElectedAtAQuarterAndItsPositionBroadcastEveryPercent() throws Exception {
        // 300 ticks is a quarter of the 1200-tick minute; 12 more, one percent, bring the next
        // position line.
        String out = run("join A", "join B", "/startgame 1", "tick 299", "status", "tick 1", "status", "tick 12", "status");
        String[] parts = out.split("particles");
        assertTrue(!parts[0].contains(NEW_KING) && !parts[0].contains("[📍]"), out);
        assertEquals(1, count(parts[1], NEW_KING), out);
        assertEquals(1, count(parts[1], "님의 위치: §fX: 0 / Y: 64 / Z: 0"), out);
        assertEquals(1, count(parts[2], "[📍]"), out);
        // Nobody is online at the quarter, so the first player to join is crowned on the next
        // tick.
        String empty = run("/startgame 1", "tick 300", "join A", "tick");
        assertEquals(1, count(empty, NEW_KING + "A"), empty);
    }

    @Test
    void healthScoreIsRoundedUpAndKeptForTheDead() throws Exception {
        // 17.5 health scores 18; B, dead, keeps 20.
        String out = run("join A", "join B", "/startgame 1", "hurt A 2.5", "hurt B 21", "tick", "status");
        assertTrue(out.contains("health_display {A=18, B=20}"), out);
    }

    @Test
    void kingLeavesFootprintsThatDrawAndExpire() throws Exception {
        String out = run("join A", "/startgame 1", "/testking", "tick", "status", "move A 0.7 64 0", "tick 12", "status",
                "move A 1.5 64 0", "tick 12", "status");
        assertTrue(out.contains("particles {dust=14, field_11207=1}"), out);
        assertTrue(out.contains("particles {dust=56, field_11207=2}"), out);
        assertTrue(out.contains("particles {dust=140, field_11207=4}"), out);
        // A 15-minute match; two identical dumps 4 ticks apart show that nothing more was drawn.
        String expiry = run("join A", "/startgame 15", "/testking", "tick 11999", "status", "tick 4", "status");
        assertEquals(2, count(expiry, "particles {dust=42000, field_11207=1000}"), expiry);
    }

    @Test
    void matchEndsWithVictoryForTheKingAndCelebratesUntilTheNextMatch() throws Exception {
        // Tick 1200 ends the 1-minute match.
        String out = run("join A", "/startgame 1", "/testking", "join B", "move A 5 64 5 90", "move B 1 64 1 45", "tick 1200",
                "status", "tick 100", "/startgame 1", "tick 200", "hud A");
        assertTrue(out.contains("[A title] §6👑 VICTORY 👑\n[A subtitle] §f끝까지 살아남아 승리하셨습니다!\n[A sound] field_15195"), out);
        assertTrue(out.contains("[B title] §c☠ GAME OVER ☠\n[B subtitle] §bA §f님이 왕좌를 지켜내어 패배하셨습니다...\n[B sound] field_15136"), out);
        // B is moved to A's spot (5, 64, 5) but keeps its own yaw of 45.
        assertTrue(out.contains("player B pos 5.0 64.0 5.0 yaw 45.0"), out);
        assertTrue(out.contains("field_11220=40, field_11248=50, field_17909=3}") && !out.contains("slot"), out);
        assertEquals(4, count(out, "[sound] field_14"), out);
        // After the next /startgame the HUD shows the king still being chosen.
        assertTrue(out.endsWith("[hud 10,22] §a[현재 왕] §f선출 중...\n[hud 10,34] §f[내 위치] X: 5 / Y: 64 / Z: 5\n"), out);
        // With no players the run ends on the time-up message.
        assertTrue(run("/startgame 1", "tick 1200").endsWith("[chat] §c[!] 제한 시간이 종료되었습니다.\n"));
    }

    @Test
    void kingLeavingPassesTheCrownOnlyInAMatch() throws Exception {
        // A, alone, is crowned at tick 300; A leaving is announced once, and B, on returning, is
        // crowned a tick later.
        String out = run("join A", "/startgame 1", "tick 300", "join B", "leave B", "leave A", "join B", "tick");
        assertEquals(1, count(out, "[chat] §c[!] 현재 왕(A)님이 서버에서 퇴장하였습니다!"), out);
        assertTrue(out.endsWith(NEW_KING + "B§e님이 등극하여 1분간 위치가 발광합니다!\n") && count(out, NEW_KING) == 2, out);
        // Outside a match the only chat line is the crowning.
        assertEquals(1, count(run("join A", "/testking", "leave A"), "[chat]"));
    }

    @Test
    void kingDyingByAFallPicksANewKingAndOtherDeathsChangeNothing() throws Exception {
        // "kill B A" is not the king's death; "kill A", with no attacker, is announced and a new
        // king is chosen.
        String out = run("join A", "/startgame 1", "/testking", "join B", "kill B A", "kill A", "hud B");
        assertEquals(1, count(out, "[chat] §c[!] 왕 §cA§e님이 사망하셨습니다!"), out);
        assertEquals(2, count(out, NEW_KING), out);
        String respawned = run("join A", "/startgame 1", "/testking", "kill A", "respawn A", "join B", "move A 5 64 5", "tick 1200", "status");
        // The respawned king stays king: 1200 ticks at one line per 12 give 100 lines at (5, 64,
        // 5).
        assertEquals(100, count(respawned, "님의 위치: §fX: 5 / Y: 64 / Z: 5"), respawned);
        assertTrue(respawned.contains("[A title] §6👑 VICTORY 👑") && respawned.contains("player B pos 5.0 64.0 5.0"), respawned);
        String outside = run("join A", "/testking", "join B", "kill A B", "hud A");
        // Outside a match the king's death leaves A as king.
        assertTrue(outside.endsWith("[hud 10,22] §a[현재 왕] §fA\n[hud 10,34] §f[내 위치] X: 0 / Y: 64 / Z: 0\n")
                && count(outside, "[chat]") == 1, outside);
    }

    @Test
    void hudShowsRemainingTimeKingAndOwnPosition() throws Exception {
        assertTrue(run("join A", "hud A").contains("[hud 10,10] §e[남은 시간] §f00:00\n[hud 10,22] §a[현재 왕] §f선출 중..."));
        String out = run("join A", "/startgame 1", "tick 350", "move A 3.7 70 -2.2", "hud A");
        // 850 of 1200 ticks remain, 42.5 s, shown as 00:42; -2.2 shows as -3, rounded down.
        assertTrue(out.contains("[hud 10,10] §e[남은 시간] §f00:42\n"), out);
        assertTrue(out.endsWith("[hud 10,34] §f[내 위치] X: 3 / Y: 70 / Z: -3\n"), out);
    }
}
