package ru.quabeno.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.quabeno.client.TestGame.CLIENT;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.class_11659;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2761;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RenderTweaksTest {
    /**
     * Fully opaque, so it compares directly with the ARGB values that getRGB returns.
     */
    private static final int GREEN = 0xFF00FF00;
    private static final int CX = 427, CY = 240; // centre of the 854x480 window

    @Test
    void espBoxesAndLabels() {
        TestGame.join(true);
        class_1309 mob = TestGame.spawn(new class_1309(TestGame.world), 0, 64, 6); // in view (yaw 0 looks to +z)
        mob.name = class_2561.method_43470("Zed");
        // A block entity two blocks to the side. With ESP on it must get the label Сундук, and
        // both box colours must cover more than 40 pixels.
        TestGame.world.blockEntities.add(new class_2595(new class_2338(2, 64, 8)));
        assertFalse(TestGame.frame().texts.contains("Zed"));
        QuabeNoClient.CONFIG.entityEsp = true;
        class_332 frame = TestGame.frame();
        assertTrue(frame.texts.containsAll(List.of("Zed", "Сундук")), frame.texts.toString());
        assertTrue(pixels(frame.image, 0xFF75E2B5) > 40 && pixels(frame.image, 0xFFFFCF68) > 40);
    }

    @Test
    void customCrosshair() {
        TestGame.join(true);
        // Only the colour changes here; size and gap stay at their defaults.
        QuabeNoClient.CONFIG.crosshairColor = GREEN;
        BufferedImage image = TestGame.frame().image;
        assertEquals(GREEN, image.getRGB(CX, CY - 4)); // top arm: size 2 after a gap of 2
        assertNotEquals(0xFFFFFFFF, image.getRGB(CX, CY)); // no vanilla plus
        TestGame.spawn(new class_745(TestGame.world), 0, 64, 2); // another player under the crosshair
        TestGame.ticks(1);
        // With the class_745 spawned at 0,64,2 and one tick for it to register, the crosshair must
        // turn 0xFFFF3B3B. Turning the feature off restores white pixels at the centre and 4 to
        // the left.
        assertEquals(0xFFFF3B3B, TestGame.frame().image.getRGB(CX, CY - 4));
        QuabeNoClient.CONFIG.customCrosshair = false;
        image = TestGame.frame().image;
        assertEquals(List.of(0xFFFFFFFF, 0xFFFFFFFF), List.of(image.getRGB(CX, CY), image.getRGB(CX - 4, CY)));
    }

    @Test
    void crosshairStyles() {
        TestGame.join(true);
        VisualConfig config = QuabeNoClient.CONFIG;
        config.crosshairColor = GREEN;
        config.crosshairSize = 6;
        config.crosshairGap = 4;
        config.crosshairThickness = 2;
        // Per style 0-5, offsets from the centre: a pixel in the colour, then one not in it.
        int[][] probes = {{-1, -6, 0, 0}, {0, 0, -1, -6}, {0, -6, -1, -6}, {-5, -10, 0, -6}, {-2, -2, 0, -6}, {-6, -6, 0, 0}};
        for (int style = 0; style < probes.length; style++) {
            config.crosshairStyle = style;
            BufferedImage image = TestGame.frame().image;
            int[] p = probes[style];
            assertEquals(GREEN, image.getRGB(CX + p[0], CY + p[1]), "style " + style);
            assertNotEquals(GREEN, image.getRGB(CX + p[2], CY + p[3]), "style " + style);
        }
    }

    @Test
    void noHurtCam() {
        class_746 player = TestGame.join(true);
        // A first frame before the health drop, so the drop to 15 is seen as damage. The identity
        // view matrix after the drop to 10 shows that the tilt is removed.
        TestGame.frame();
        player.health = 15;
        TestGame.frame();
        assertNotEquals(new Matrix4f(), CLIENT.field_1773.viewMatrices.peek()); // vanilla tilts
        QuabeNoClient.CONFIG.noHurtCam = true;
        player.health = 10;
        TestGame.frame();
        assertEquals(new Matrix4f(), CLIENT.field_1773.viewMatrices.peek());
    }

    @Test
    void lowFire() {
        TestGame.join(true).onFire = true;
        assertTrue(fireOverlays() > 0);
        QuabeNoClient.CONFIG.lowFire = true;
        // The lowFire flag must remove every fire_overlay entry, not just shrink it.
        assertEquals(0, fireOverlays());
    }

    @Test
    void entityCulling() {
        TestGame.join(true);
        class_1309 hidden = TestGame.spawn(new class_1309(TestGame.world), 0, 64, 6);
        class_1309 open = TestGame.spawn(new class_1309(TestGame.world), 4, 64, 6);
        // The solid block sits on the line from the eyes to hidden at 0,64,6, while open at x 4
        // has a clear line. Turning culling off must render hidden again.
        TestGame.world.solidBlocks.add(new class_2338(0, 65, 3)); // between the eyes and `hidden`
        QuabeNoClient.CONFIG.entityCulling = true;
        TestGame.frame();
        List<class_1297> rendered = CLIENT.field_1773.renderedEntities;
        assertTrue(rendered.contains(open));
        assertFalse(rendered.contains(hidden));
        QuabeNoClient.CONFIG.entityCulling = false;
        TestGame.frame();
        assertTrue(CLIENT.field_1773.renderedEntities.contains(hidden));
    }

    @Test
    void itemPhysicsAndGlow() {
        TestGame.join(true);
        TestGame.spawn(new class_1542(TestGame.world, 0, 0, 0, new class_1799(class_1802.field_8102)), 0, 64, 3).onGround = true;
        class_11659.Recording.Item plain = queuedItem();
        assertEquals(0, plain.outlineColor());
        // The up vector run through the item's pose keeps y 1 when standing; with itemPhysics it
        // drops to 0, and itemGlow sets the outline to 0xFF9A7BFF in place of 0.
        assertEquals(1.0, plain.pose().transformDirection(new Vector3f(0, 1, 0)).y, 1e-4); // upright
        QuabeNoClient.CONFIG.itemPhysics = true;
        QuabeNoClient.CONFIG.itemGlow = true;
        class_11659.Recording.Item styled = queuedItem();
        assertEquals(0xFF9A7BFF, styled.outlineColor());
        assertEquals(0.0, styled.pose().transformDirection(new Vector3f(0, 1, 0)).y, 1e-4); // laid flat
    }

    @Test
    void motionBlur() {
        class_746 player = TestGame.join(true);
        QuabeNoClient.CONFIG.motionBlur = true;
        class_757 renderer = CLIENT.field_1773;
        class_2960 blur = class_2960.method_60655("minecraft", "blur");
        TestGame.frame();
        // The blur effect id is set only on frames where the player moves or the yaw differs from
        // the previous frame. The second frame at yaw 30 clears it again, so turning is measured
        // against the last frame.
        assertNull(renderer.method_62906());
        player.velocity = new class_243(0.3, 0, 0);
        TestGame.frame();
        assertEquals(blur, renderer.method_62906());
        player.velocity = class_243.field_1353;
        TestGame.frame();
        assertNull(renderer.method_62906());
        player.yaw = 30; // turning
        TestGame.frame();
        assertEquals(blur, renderer.method_62906());
        TestGame.frame();
        assertNull(renderer.method_62906());
    }

    @Test
    void particleFilters() {
        TestGame.join(true);
        class_2394 potion = () -> class_2398.field_11245;
        class_2394 explosion = class_2398.field_11236;
        class_2394 other = new class_2400(false);
        VisualConfig config = QuabeNoClient.CONFIG;
        config.noPotionEffects = true;
        // spawned() sends each effect twice, so every kept effect appears in pairs. With both
        // noExplosionRender and noRender on, nothing is kept.
        assertEquals(List.of(explosion, explosion, other, other), spawned(potion, explosion, other));
        config.noPotionEffects = false;
        config.noExplosionRender = true;
        assertEquals(List.of(potion, potion, other, other), spawned(potion, explosion, other));
        config.noRender = true;
        assertEquals(List.of(), spawned(potion, explosion, other));
    }

    @Test
    void timeChangerAndCustomSky() {
        TestGame.join(true);
        CLIENT.method_1562().method_11079(new class_2761(1000));
        assertEquals(1000, TestGame.world.method_8532());
        VisualConfig config = QuabeNoClient.CONFIG;
        // The time changer reports clientTimeOfDay, and customSky alone also does, since that
        // field is still 18000. The anonymous class_1937 keeps its own 1000.
        config.clientTimeOfDay = 18000;
        config.timeChanger = true;
        assertEquals(18000, TestGame.world.method_8532());
        config.timeChanger = false;
        config.customSky = true;
        assertEquals(18000, TestGame.world.method_8532());
        class_1937 server = new class_1937() {}; // not the client's world, as the integrated server's
        server.timeOfDay = 1000;
        assertEquals(1000, server.method_8532());
    }

    /**
     * Compares full ARGB, alpha included, unlike the RGB-only count in CombatVisualsTest.
     */
    private static int pixels(BufferedImage image, int color) {
        int count = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) if (image.getRGB(x, y) == color) count++;
        }
        return count;
    }

    private static long fireOverlays() {
        TestGame.frame();
        // Renders one frame and counts the consumer entries whose layer is fire_overlay.
        return CLIENT.field_1773.consumers.entries.stream().filter(e -> e.layer().equals("fire_overlay")).count();
    }

    private static class_11659.Recording.Item queuedItem() {
        TestGame.frame();
        // The test spawns one item entity, so the first queued item of the new frame is that item.
        return CLIENT.field_1773.queue.items.get(0);
    }

    /** Each effect spawned through the world, then straight through the particle manager; what the manager kept. */
    private static List<class_2394> spawned(class_2394... effects) {
        // Clearing first limits the result to this call; the list keeps spawn order, world then
        // manager for each effect.
        CLIENT.field_1713.added.clear();
        for (class_2394 effect : effects) {
            TestGame.world.method_8466(effect, false, false, 0, 65, 0, 0, 0, 0);
            CLIENT.field_1713.method_3056(effect, 0, 65, 0, 0, 0, 0);
        }
        return List.copyOf(CLIENT.field_1713.added);
    }
}
