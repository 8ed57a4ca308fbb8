/*
 * Checks the HUD widgets by switching fields of QuabeNoClient.CONFIG on a fresh world and matching
 * the frame's collected text, joined by newlines, against expected strings or regexes. Most checks
 * go through hud(), which ticks once so tick-driven state is current and then renders a frame.
 * Other checks read pixel alpha, drag the widget in an open class_408 screen, and read the config
 * file written on release.
 */
package ru.quabeno.client;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;
import static ru.quabeno.client.TestGame.*;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.*;
import org.junit.jupiter.api.Test;

class HudFeaturesTest {
    /**
     * The tick comes before the frame so that counters and per-tick values are updated in what
     * gets rendered.
     */
    private static String hud() {
        ticks(1);
        return text(frame());
    }

    /**
     * Returns the first capture group of the first match as a double; when nothing matches, the
     * test fails with the whole text as its message.
     */
    private static double number(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(m.find(), text);
        return Double.parseDouble(m.group(1));
    }

    /**
     * Builds a stack of a new item with the given maximum durability and damage already taken, so
     * worn(30, 250) has 220 of 250 left.
     */
    private static class_1799 worn(int damage, int max) {
        class_1799 stack = new class_1799(new class_1792("tool", "Tool", max));
        stack.damage = damage;
        return stack;
    }

    @Test
    void widgetAndInfoBar() {
        join(true);
        CLIENT.method_1562().addPlayerListEntry(player.uuid, 42);
        String hud = hud();
        // At 0 64 0 with the default yaw the widget reads SOUTH; ping 42 comes from the player's
        // own list entry, and both chips vanish once their two flags are off.
        assertTrue(hud.matches("(?s).*QUABENO   XYZ 0 64 0  ·  SOUTH   ·   \\d+ FPS.*"), hud);
        assertTrue(hud.matches("(?s).*FPS  \\d+\nPING  42 ms.*"), hud);
        QuabeNoClient.CONFIG.hudEnabled = false;
        QuabeNoClient.CONFIG.clientInfoHud = false;
        hud = hud();
        assertFalse(hud.contains("QUABENO") || hud.contains("PING  42"), hud);
    }

    @Test
    void hudEditorDrag() throws Exception {
        join(true);
        int w = HudFeatures.widgetWidth(CLIENT);
        mouse(20, 20, GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        CLIENT.field_1729.onCursorPos(0, 300, 200);
        ticks(1);
        mouse(300, 200, GLFW_MOUSE_BUTTON_LEFT, GLFW_RELEASE);
        // Without a screen open the press at 20,20 must not drag, so hudX keeps 10. With the
        // class_408 screen open, the same drag of +280,+180 moves the widget from 10,10 to
        // 290,190.
        assertEquals(10, QuabeNoClient.CONFIG.hudX, "no drag outside the editor");
        CLIENT.method_1507(new class_408(""));
        mouse(20, 20, GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        CLIENT.field_1729.onCursorPos(0, 300, 200);
        ticks(1);
        assertEquals(290, QuabeNoClient.CONFIG.hudX);
        assertEquals(190, QuabeNoClient.CONFIG.hudY);
        // Dragging far past the edges clamps to 854 minus the widget width and to 0. The file is
        // deleted before the release, so the read proves that the release saved it again.
        CLIENT.field_1729.onCursorPos(0, 5000, -50);
        ticks(1);
        Files.deleteIfExists(configFile());
        mouse(5000, -50, GLFW_MOUSE_BUTTON_LEFT, GLFW_RELEASE);
        String saved = Files.readString(configFile());
        assertTrue(saved.contains("\"hudX\": " + (854 - w)) && saved.contains("\"hudY\": 0"), saved);
    }

    @Test
    void keystrokesAndCps() {
        join(true);
        QuabeNoClient.CONFIG.keystrokes = true;
        QuabeNoClient.CONFIG.cpsCounter = true;
        String before = hud();
        long window = CLIENT.method_22683().method_4490();
        CLIENT.field_1774.onKey(window, GLFW_KEY_W, 0, GLFW_PRESS, 0);
        // Three clicks plus the press still held make four left presses and one right, which is
        // why the CPS numbers must rise by 4 and 1.
        for (int i = 0; i < 3; i++) click(400, 300, GLFW_MOUSE_BUTTON_LEFT);
        click(400, 300, GLFW_MOUSE_BUTTON_RIGHT);
        mouse(400, 300, GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        String after = hud();
        CLIENT.field_1774.onKey(window, GLFW_KEY_W, 0, GLFW_RELEASE, 0);
        mouse(400, 300, GLFW_MOUSE_BUTTON_LEFT, GLFW_RELEASE);
        assertTrue(before.contains(" W \n A   S   D ") && before.contains(" ЛКМ    ПКМ "), before);
        assertTrue(after.contains("[W]\n A   S   D ") && after.contains("[ЛКМ]   ПКМ "), after);
        assertEquals(number("CPS  ЛКМ (\\d+)", before) + 4, number("CPS  ЛКМ (\\d+)", after));
        assertEquals(number("ЛКМ \\d+   ПКМ (\\d+)", before) + 1, number("ЛКМ \\d+   ПКМ (\\d+)", after));
        QuabeNoClient.CONFIG.armorStatus = true;
        ticks(1);
        java.awt.image.BufferedImage image = frame().image;
        // With armour status also on, no pixel in the lower-left block may go above alpha 0xB9, or
        // chips are overlapping; the CPS chip's corner pixels at x 12 must stay fully transparent.
        for (int y = 330; y < 480; y++) {
            for (int x = 14; x < 120; x++) assertTrue(image.getRGB(x, y) >>> 24 <= 0xB9, "chips overlap at " + x + "," + y);
        }
        assertEquals(0, image.getRGB(12, 450) >>> 24, "CPS chip's top-left corner");
        assertEquals(0, image.getRGB(12, 469) >>> 24, "CPS chip's bottom-left corner");
    }

    @Test
    void armourAndHotbarDurability() {
        join(true);
        QuabeNoClient.CONFIG.armorStatus = true;
        QuabeNoClient.CONFIG.itemStats = true;
        player.equip(class_1304.field_6169, worn(30, 250));
        player.inventory.setStack(1, new class_1799(class_1802.field_8463, 3));
        String hud = hud();
        // Damage of 30 out of 250 leaves 220/250 = 88%, and empty armour slots show a dash.
        // Undamaged golden apples alone produce no HOTBAR line, while worn(100, 400) in index 4
        // gives 300/400 = 75%, labelled 5 because slot labels start at 1.
        assertTrue(hud.contains("БРОНЯ  ШЛ:88  НАГ:—  НОГ:—  БОТ:—"), hud);
        assertFalse(hud.contains("HOTBAR"), hud);
        player.inventory.setStack(4, worn(100, 400));
        assertTrue(hud().contains("HOTBAR  5:75%"));
    }

    @Test
    void compassAndWaypoint() {
        join(true);
        QuabeNoClient.CONFIG.directionHud = true;
        assertTrue(hud().matches("(?ms).*^КОМПАС  Ю$.*"));
        QuabeNoClient.CONFIG.waypoints = true;
        QuabeNoClient.CONFIG.waypointSet = true;
        QuabeNoClient.CONFIG.waypointX = 30;
        QuabeNoClient.CONFIG.waypointZ = 40;
        // The waypoint at 30,40 is sqrt(900 + 1600) = 50 m from the origin. After the velocity is
        // set, 42 m equals sqrt(30² + 30²) rounded down, which matches the player having moved 10
        // along z during hud()'s tick.
        assertTrue(hud().contains("КОМПАС  Ю  ·  ↖ точка 50 м"));
        player.velocity = new class_243(0, 0, 10);
        assertTrue(hud().contains("КОМПАС  Ю  ·  ↖ точка 42 м"));
    }

    @Test
    void pingTpsServerChip() {
        join(false);
        QuabeNoClient.CONFIG.pingServerInfo = true;
        CLIENT.serverEntry = new class_642("Srv", "play.example.org");
        CLIENT.method_1562().addPlayerListEntry(player.uuid, 57);
        CLIENT.method_1562().method_11079(new class_2761(1000));
        String hud = hud();
        // In multiplayer the chip shows the ping, a TPS with one decimal and the server address;
        // in singleplayer the ping is a dash and the label Одиночная игра replaces the address.
        assertTrue(hud.matches("(?s).*PING  57 ms  ·  TPS \\d+\\.\\d  ·  play\\.example\\.org  ·  1\\.21\\.11.*"), hud);
        CLIENT.serverEntry = null;
        join(true);
        QuabeNoClient.CONFIG.pingServerInfo = true;
        String sp = hud();
        assertTrue(sp.contains("PING  —  ·  TPS ") && sp.contains("  ·  Одиночная игра  ·  "), sp);
    }

    @Test
    void fpsAndRamChip() {
        join(true);
        QuabeNoClient.CONFIG.fpsMemoryDisplay = true;
        // Maximum heap in MiB, 1048576 bytes each, as the chip must print it.
        String max = "/" + Runtime.getRuntime().maxMemory() / 1048576L + " MB";
        assertTrue(hud().matches("(?s).*FPS \\d+  ·  RAM \\d+" + max + ".*"));
    }

    @Test
    void effectsTimer() {
        join(true);
        QuabeNoClient.CONFIG.effectTimerHud = true;
        assertFalse(hud().contains("ЭФФЕКТЫ"));
        player.statusEffects.add(new class_1293(class_6880.of(new class_1291("Скорость")), 1250, 1));
        player.statusEffects.add(new class_1293(class_6880.of(new class_1291("Сила")), -1, 0));
        // The 1250-tick effect is 62.5 s and must show as 1:02, with amplifier 1 shown as 2;
        // duration -1 shows as ∞.
        assertTrue(hud().contains("ЭФФЕКТЫ\nСкорость 2  1:02\nСила  ∞"));
    }

    @Test
    void goldenAppleCooldown() {
        join(true);
        QuabeNoClient.CONFIG.goldenAppleCooldownHud = true;
        QuabeNoClient.CONFIG.goldenAppleCooldownSeconds = 77;
        class_1799 apples = new class_1799(class_1802.field_8463, 5);
        player.inventory.setStack(0, apples);
        ticks(1);
        // A count drop with no active item counts as dropping, not eating. Only a drop after a
        // tick with the apples as the active item starts the 77 s cooldown.
        apples.count = 4;
        assertFalse(hud().contains("ЗОЛОТОЕ ЯБЛОКО  77 с"), "dropped, not eaten");
        player.activeItem = apples;
        ticks(1);
        player.activeItem = class_1799.field_8037;
        apples.count = 3;
        assertTrue(hud().contains("ЗОЛОТОЕ ЯБЛОКО  77 с"));
    }

    @Test
    void tpsEstimateIgnoresGapsOutsideRange() throws Exception {
        join(false);
        QuabeNoClient.CONFIG.pingServerInfo = true;
        CLIENT.method_1562().method_11079(new class_2761(0));
        Thread.sleep(1300);
        CLIENT.method_1562().method_11079(new class_2761(20));
        double tps = number("TPS (\\d+\\.\\d)", hud());
        // Twenty world ticks over about 1.3 s give roughly 15.4 TPS; the lower bound allows for
        // sleep overshoot. An update following within 300 ms must leave the value as it was, and
        // after a 350 ms pause it must read exactly 20.0.
        assertTrue(tps > 14.5 && tps <= 15.4, "" + tps);
        CLIENT.method_1562().method_11079(new class_2761(40));
        assertEquals(tps, number("TPS (\\d+\\.\\d)", hud()), "a gap under 300 ms is ignored");
        Thread.sleep(350);
        CLIENT.method_1562().method_11079(new class_2761(60));
        assertEquals(20.0, number("TPS (\\d+\\.\\d)", hud()));
    }

    @Test
    void compassAndWaypointArrowSectors() {
        join(true);
        QuabeNoClient.CONFIG.directionHud = true;
        QuabeNoClient.CONFIG.waypoints = true;
        QuabeNoClient.CONFIG.waypointSet = true;
        QuabeNoClient.CONFIG.waypointZ = 100;
        // The waypoint lies straight along +z. Yaw 22 still reads Ю with ↑ and 23 switches to ЮЗ
        // with ↖, so the sector edge lies between them. 405 wraps to 45 and reads the same as 23.
        float[] yaws = {0, 22, 23, 90, 180, -90, -135, 405};
        String[] shown = {"Ю  ·  ↑", "Ю  ·  ↑", "ЮЗ  ·  ↖", "З  ·  ←", "С  ·  ↓", "В  ·  →", "СВ  ·  ↘", "ЮЗ  ·  ↖"};
        for (int i = 0; i < yaws.length; i++) {
            player.yaw = yaws[i];
            assertTrue(hud().contains("КОМПАС  " + shown[i] + " точка 100 м"), "yaw " + yaws[i]);
        }
    }

    @Test
    void durabilityPercentages() {
        join(true);
        QuabeNoClient.CONFIG.itemStats = true;
        player.inventory.setStack(0, worn(30, 250));
        player.inventory.setStack(1, worn(1, 384));
        player.inventory.setStack(2, worn(500, 250));
        player.inventory.setStack(3, new class_1799(class_1802.field_8463));
        player.inventory.setStack(8, worn(249, 250));
        // 1 of 384 leaves 383/384 = 99.7%, shown as 100%, and damage past the maximum shows 0%.
        // 249 of 250 leaves 0.4%, shown as 1%, which matches rounding up. The undamageable apple
        // in index 3 gets no entry.
        assertTrue(hud().contains("HOTBAR  1:88%  2:100%  3:0%  9:1%  "));
    }
}
