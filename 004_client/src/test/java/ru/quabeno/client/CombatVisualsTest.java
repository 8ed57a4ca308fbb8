/*
 * Checks the combat overlays by driving the test client through ticks and rendered frames, then
 * reading the frame's collected text and counting pixels of given colours. Each test starts from a
 * fresh world through TestGame.join and acts on TestGame's shared static client, world and player.
 */
package ru.quabeno.client;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;
import static ru.quabeno.client.TestGame.*;

import java.util.Arrays;
import java.util.List;

import net.minecraft.*;
import org.junit.jupiter.api.Test;

class CombatVisualsTest {
    /**
     * Counts pixels whose RGB equals rgb, with alpha masked off, over the whole 854x480 frame;
     * getRGB fills a new array row by row with a scan width of 854.
     */
    private static long pixels(class_332 frame, int rgb) {
        int[] argb = frame.image.getRGB(0, 0, 854, 480, null, 0, 854);
        return Arrays.stream(argb).filter(p -> (p & 0xFFFFFF) == rgb).count();
    }

    /**
     * The single tick lets the client register the named entity before the caller turns, attacks
     * or renders.
     */
    private static class_745 enemy(double x, double z) {
        class_745 enemy = spawn(new class_745(world), x, 64, z);
        enemy.name = class_2561.method_43470("Враг");
        ticks(1);
        return enemy;
    }

    @Test
    void damageNumbersParticlesAndCombo() {
        join(true);
        class_1309 mob = spawn(new class_1309(world), 0, 64, 2);
        player.onGround = true;
        ticks(1);
        // Health is set to 15 after this attack and must show as -5.0 with combo 1; this grounded
        // hit must draw colour 0xFFC857 and no pixel of 0xFF4654.
        CLIENT.field_1761.method_2918(player, mob);
        mob.health = 15;
        ticks(1);
        class_332 frame = frame();
        assertTrue(text(frame).contains("-5.0\nCOMBO  1"), text(frame));
        assertTrue(pixels(frame, 0xFFC857) > 12 && pixels(frame, 0xFF4654) == 0);
        ticks(12);
        // Off the ground with field_6017 at 1.0, the second hit must switch to colour 0xFF4654,
        // while the drop from 15 to 12 shows as -3.0 and the combo rises to 2.
        player.onGround = false;
        player.field_6017 = 1.0;
        CLIENT.field_1761.method_2918(player, mob);
        mob.health = 12;
        ticks(1);
        frame = frame();
        assertTrue(text(frame).matches("(?s).*-3\\.0.*COMBO  2.*"), text(frame));
        assertTrue(pixels(frame, 0xFF4654) > 12);
        CLIENT.field_1761.method_2918(player, mob);
        mob.health = 0; // the lethal hit counts too
        ticks(1);
        assertTrue(text(frame()).matches("(?s).*-12\\.0.*COMBO  3.*"), text(frame()));
        // The combo line must be gone 45 ticks after the last hit.
        ticks(45);
        assertFalse(text(frame()).contains("COMBO"));
    }

    @Test
    void targetHudAndHitbox() {
        join(true);
        QuabeNoClient.CONFIG.hitboxHelpers = true;
        class_745 target = enemy(2, 2);
        target.health = 14;
        target.armor = 5;
        // Yaw 135 looks away from the enemy at 2,2, so neither its name nor the 0xB69AFF box may
        // appear. At yaw -45 both show, and the distance from 0,0 is sqrt(4 + 4) = 2.83, printed
        // as 2.8 m.
        player.yaw = 135;
        ticks(1);
        class_332 frame = frame();
        assertFalse(text(frame).contains("Враг"));
        assertEquals(0, pixels(frame, 0xB69AFF));
        player.yaw = -45;
        ticks(1);
        frame = frame();
        assertTrue(text(frame).contains("Враг\nHP 14.0 / 20.0    БРОНЯ 5\nДИСТАНЦИЯ 2.8 м"), text(frame));
        assertTrue(pixels(frame, 0xB69AFF) > 100);
    }

    @Test
    void bowTrajectory() {
        join(true);
        class_1799 bow = new class_1799(class_1802.field_8102);
        player.equip(class_1304.field_6173, bow);
        ticks(1);
        assertEquals(0, pixels(frame(), 0xF4FAFF));
        player.activeItem = bow;
        // No trajectory pixels appear while the bow is only held; they appear once it is the
        // active item with its use time 20 below 72000.
        player.itemUseTimeLeft = 72000 - 20;
        ticks(1);
        assertTrue(pixels(frame(), 0xF4FAFF) > 50);
    }

    @Test
    void projectileTrail() {
        join(true);
        class_1665 arrow = spawn(new class_1665(world), -2, 65, 5);
        ticks(3);
        assertEquals(0, pixels(frame(), 0xA77CFF));
        // An arrow that has not moved draws no trail; moving it one block per tick from x -1 to 2
        // must leave more than 40 trail pixels.
        for (int x = -1; x < 3; x++) {
            arrow.setPos(x, 65, 5);
            ticks(1);
        }
        assertTrue(pixels(frame(), 0xA77CFF) > 40);
    }

    @Test
    void tapFire() {
        join(true);
        QuabeNoClient.CONFIG.tapFire = true;
        class_745 target = enemy(0, 2);
        // Holding the left button on the centre with tapFire on must attack once within 6 ticks
        // and exactly once more before the release plus 20 ticks.
        mouse(427, 240, GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        ticks(6);
        List<class_1297> early = List.copyOf(CLIENT.field_1761.attacked);
        ticks(10);
        mouse(427, 240, GLFW_MOUSE_BUTTON_LEFT, GLFW_RELEASE);
        ticks(20);
        assertEquals(List.of(target), early);
        assertEquals(List.of(target, target), CLIENT.field_1761.attacked);
    }
}
