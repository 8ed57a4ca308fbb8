/*
 * Plays the camera features through the TestGame helpers. F6 freecam holds the body while only the
 * camera moves, and B saves a waypoint only when Waypoints is on. Holding C zooms. The
 * third-person distance is checked under thirdPersonFix, cameraClip, noClipCamera and freecam.
 * Each test joins via TestGame.join and then drives keys, ticks and frames in order; the real
 * key-holding parts are skipped when no X11 display exists.
 */
package ru.quabeno.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.quabeno.client.TestGame.CLIENT;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_7172;
import net.minecraft.class_746;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CameraFeaturesTest {

    @Test
    void freecamDetachesCameraAndHoldsBody() throws Exception {
        class_746 player = TestGame.join(true);
        TestGame.key(GLFW.GLFW_KEY_F6);
        TestGame.ticks(1);
        assertTrue(QuabeNoClient.CONFIG.freecam);
        double eyeY = player.method_23320();
        player.velocity = new class_243(0.5, 0, 0);
        player.yaw = 40; // mouse motion turns the camera, not the body
        TestGame.ticks(2);
        // Two ticks at velocity 0.5 leave x at 0 and undo the yaw of 40, so freecam holds the body
        // still and unturned.
        assertEquals(List.of(0.0, 0.0f), List.of(player.x, player.yaw));
        player.setPos(5, 64, 5); // the body is moved away: the camera stays where freecam holds it
        TestGame.frame();
        class_4184 camera = CLIENT.field_1773.method_19418();
        // The camera stays at x and z 0 at the eye height read before the body moved, and keeps
        // the yaw of 40.
        assertEquals(new class_243(0, eyeY, 0), camera.method_71156());
        assertEquals(40f, camera.getYaw());
        TestGame.key(GLFW.GLFW_KEY_F6);
        TestGame.ticks(1);
        TestGame.frame();
        // After F6 again the camera follows the body to (5, eye height, 5).
        assertEquals(new class_243(5, player.method_23320(), 5), camera.method_71156());
        TestGame.ticks(1);
        // The velocity of 0.5 set earlier now moves the body from x 5 to 5.5 in one tick.
        assertEquals(5.5, player.x, 1e-9); // the body moves again
        TestGame.key(GLFW.GLFW_KEY_F6); // freecam again, at yaw 0 (facing +z): the viewer's right is -x
        TestGame.ticks(1);
        Assumptions.assumeTrue(System.getenv("DISPLAY") != null, "a real key press needs X11");
        TestGame.frame();
        class_243 start = camera.method_71156();
        TestGame.holdRealKey("d", () -> {
            TestGame.frame();
            return !camera.method_71156().equals(start);
        });
        TestGame.frame();
        // Holding d must lower the camera's field_1352 and leave field_1350 within 1e-9.
        assertTrue(camera.method_71156().field_1352 < start.field_1352, camera.method_71156() + " from " + start);
        assertEquals(start.field_1350, camera.method_71156().field_1350, 1e-9);
    }

    @Test
    void waypointSavedWithB() throws Exception {
        class_746 player = TestGame.join(true);
        player.setPos(12, 70, -5);
        VisualConfig config = QuabeNoClient.CONFIG;
        config.directionHud = true;
        TestGame.key(GLFW.GLFW_KEY_B); // Waypoints is off by default: B saves nothing
        TestGame.ticks(1);
        assertFalse(config.waypointSet);
        config.waypointSet = true; // nor does the compass show a point saved before
        assertFalse(TestGame.text(TestGame.frame()).contains("точка"));
        config.waypointSet = false;
        config.waypoints = true;
        TestGame.key(GLFW.GLFW_KEY_B);
        TestGame.ticks(1);
        assertTrue(config.waypointSet);
        // With Waypoints on, B saves the current position, so the compass shows a distance of 0 m.
        assertTrue(TestGame.text(TestGame.frame()).contains("точка 0 м"));
        assertEquals(List.of(12.0, 70.0, -5.0), List.of(config.waypointX, config.waypointY, config.waypointZ));
        String json = Files.readString(TestGame.configFile());
        // The substring checks depend on save writing each key as "name": value with that spacing.
        assertTrue(json.contains("\"waypointX\": 12.0") && json.contains("\"waypointSet\": true"), json);
        // The last chat message must name the (B) key.
        assertTrue(player.messages.get(player.messages.size() - 1).getString().contains("(B)"));
    }

    @Test
    void zoomWhileCIsHeld() {
        TestGame.join(true);
        QuabeNoClient.CONFIG.zoom = true;
        class_7172<Integer> fov = CLIENT.field_1690.method_41808();
        int before = fov.method_41753();
        long window = CLIENT.method_22683().method_4490();
        CLIENT.field_1774.onKey(window, GLFW.GLFW_KEY_C, 0, GLFW.GLFW_PRESS, 0);
        TestGame.ticks(2);
        // Holding C sets the FOV option to a third, but not below 30. For example, 70 gives 30 and
        // 120 gives 40.
        assertEquals(Math.max(30, before / 3), fov.method_41753());
        CLIENT.field_1774.onKey(window, GLFW.GLFW_KEY_C, 0, GLFW.GLFW_RELEASE, 0);
        TestGame.ticks(1);
        // Releasing C restores the original value after one tick.
        assertEquals(before, fov.method_41753());
    }

    @Test
    void thirdPersonFixDistance() {
        TestGame.join(true);
        QuabeNoClient.CONFIG.thirdPersonFix = true;
        // thirdPersonFix puts the back-view camera 6 blocks from the eyes.
        assertEquals(6.0, thirdPersonDistance(), 1e-4);
    }

    @Test
    void cameraDistancePrecedence() {
        TestGame.join(true);
        VisualConfig config = QuabeNoClient.CONFIG;
        config.noClipCamera = true; // a freecam option: the third-person distance stays vanilla
        assertEquals(4.0, thirdPersonDistance(), 1e-4);
        config.thirdPersonFix = true;
        config.cameraClip = true; // cameraClip wins over thirdPersonFix
        assertEquals(8.0, thirdPersonDistance(), 1e-4);
        TestGame.world.solidBlocks.add(new class_2338(0, 65, -3)); // behind the player (yaw 0 looks to +z)
        assertEquals(1.9, thirdPersonDistance(), 1e-3); // the chosen distance is still clipped at walls
        config.freecam = true;
        TestGame.ticks(1);
        assertEquals(0.0, thirdPersonDistance(), 1e-4); // freecam places the camera itself
    }

    /** Distance of the camera from the player's eyes after a frame in third person (back view). */
    private static double thirdPersonDistance() {
        // perspective 1 is set only for this frame and reset to 0 in finally, even if the frame
        // throws.
        CLIENT.field_1690.perspective = 1;
        try {
            TestGame.frame();
        } finally {
            CLIENT.field_1690.perspective = 0;
        }
        class_746 player = TestGame.player;
        class_243 eye = new class_243(player.method_23317(), player.method_23320(), player.method_23321());
        return Math.sqrt(CLIENT.field_1773.method_19418().method_71156().method_1025(eye));
    }
}
