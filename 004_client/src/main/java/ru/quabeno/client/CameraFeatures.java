/*
 * Runs a free-flying camera, a saved waypoint and a hold-to-zoom field of view, all driven by tick
 * once per client tick with the keys pressed that tick. While freecam is on, tick moves a detached
 * camera position from the movement keys and the mouse, holds the player's own rotation still and
 * clears the movement bindings so the player stays put. The static fields are the shared state
 * between tick, initialize, stop and restoreFov, and the getters hand the camera position and
 * angles to other code. CONFIG holds the on and off switches and persists toggles and the
 * waypoint.
 */
package ru.quabeno.client;

import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_3959;

import org.lwjgl.glfw.GLFW;

public final class CameraFeatures {

    /**
     * Camera position, separate from the player's position while freecam runs.
     */
    private static double x;
    private static double y;
    private static double z;
    private static float yaw;
    private static float pitch;
    /**
     * Player rotation captured on initialize and written back to the player every tick, so mouse
     * motion only turns the camera.
     */
    private static float bodyYaw;
    private static float bodyPitch;
    /**
     * False until the camera is placed at the player; cleared whenever the player or world is
     * absent, so re-entering a world re-places the camera.
     */
    private static boolean initialized;
    private static boolean zoomed;
    /**
     * Field of view to restore, valid only while zoomed is true.
     */
    private static int previousFov;

    private CameraFeatures() {
    }

    public static void toggleFreecam(class_310 client) {
        if (client.field_1724 == null) {
            return;
        }
        QuabeNoClient.CONFIG.freecam = !QuabeNoClient.CONFIG.freecam;
        if (QuabeNoClient.CONFIG.freecam) {
            initialize(client.field_1724);
        } else {
            stop(client.field_1724);
        }
        QuabeNoClient.CONFIG.save();
    }

    public static void saveWaypoint(class_310 client) {
        if (client.field_1724 == null) {
            return;
        }
        QuabeNoClient.CONFIG.waypointX = client.field_1724.method_23317();
        QuabeNoClient.CONFIG.waypointY = client.field_1724.method_23318();
        QuabeNoClient.CONFIG.waypointZ = client.field_1724.method_23321();
        QuabeNoClient.CONFIG.waypointSet = true;
        QuabeNoClient.CONFIG.save();
        client.field_1724.method_7353(class_2561.method_43470("QuabeNo: точка сохранена (B)"), false);
    }

    public static void tick(class_310 client, boolean freecamPressed, boolean waypointPressed, boolean zoomHeld) {
        // With no player or world there is nothing to hold, so zoom is undone and the camera must
        // be re-placed on the next usable tick.
        if (client.field_1724 == null || client.field_1687 == null) {
            if (zoomed) {
                restoreFov(client);
            }
            initialized = false;
            return;
        }

        if (freecamPressed) {
            toggleFreecam(client);
        }
        if (waypointPressed && QuabeNoClient.CONFIG.waypoints) {
            saveWaypoint(client);
        }

        if (QuabeNoClient.CONFIG.freecam) {
            if (!initialized) {
                initialize(client.field_1724);
            }

            // Mouse movement turns the camera; the player's own rotation is held in place.
            class_1657 player = client.field_1724;
            // The player's rotation was reset to bodyYaw last tick, so any difference now is this
            // tick's mouse motion, added to the camera yaw after passing through method_15393.
            yaw += class_3532.method_15393(player.method_36454() - bodyYaw);
            // Pitch gets the same delta, bounded to -89 and 89 through method_15363.
            pitch = class_3532.method_15363(pitch + player.method_36455() - bodyPitch, -89.0F, 89.0F);

            // Must run after the deltas are read, or the next tick would count the same motion
            // again.
            player.method_36456(bodyYaw);
            player.method_36457(bodyPitch);

            // Reads the physical keys rather than the binding flags, because the flags are forced
            // off below each tick.
            boolean forward = isKeyDown(client, client.field_1690.field_1894);
            boolean back = isKeyDown(client, client.field_1690.field_1881);
            boolean right = isKeyDown(client, client.field_1690.field_1849);
            boolean left = isKeyDown(client, client.field_1690.field_1913);
            boolean up = isKeyDown(client, client.field_1690.field_1903);
            boolean down = isKeyDown(client, client.field_1690.field_1832);
            boolean fast = isKeyDown(client, client.field_1690.field_1867);

            double zMove = (forward ? 1 : 0) - (back ? 1 : 0);
            // Positive xMove is a step to the left, which at yaw 0 (facing +z) is +x.
            double xMove = (left ? 1 : 0) - (right ? 1 : 0);
            double yMove = (up ? 1 : 0) - (down ? 1 : 0);
            // Opposite keys cancel to 0; diagonals are not normalised, so forward plus right moves
            // about 0.38 times 1.414, roughly 0.54 per tick.
            double speed = fast ? 0.90D : 0.38D;
            double radians = Math.toRadians(yaw);

            // At yaw 0 forward adds 0.38 to z; at yaw 90 sin is 1, so forward subtracts 0.38 from
            // x instead.
            double nextX = x + (-Math.sin(radians) * zMove + Math.cos(radians) * xMove) * speed;
            double nextY = y + yMove * speed;
            double nextZ = z + (Math.cos(radians) * zMove + Math.sin(radians) * xMove) * speed;
            class_243 next = new class_243(nextX, nextY, nextZ);

            // Without no-clip the camera only moves when the path is free of blocks.
            if (QuabeNoClient.CONFIG.noClipCamera || client.field_1687.method_17742(new class_3959(
                new class_243(x, y, z),
                next,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                player
            )).method_17783() == class_239.class_240.field_1333) {
                // The step is either taken whole or rejected whole; the camera never stops
                // part-way at a hit.
                x = next.field_1352;
                y = next.field_1351;
                z = next.field_1350;
            }

            // Keep the movement keys from moving the player while the camera flies.
            client.field_1690.field_1894.method_23481(false);
            client.field_1690.field_1881.method_23481(false);
            client.field_1690.field_1913.method_23481(false);
            client.field_1690.field_1849.method_23481(false);
            client.field_1690.field_1903.method_23481(false);
            client.field_1690.field_1832.method_23481(false);
            client.field_1690.field_1867.method_23481(false);
        } else if (initialized) {
            stop(client.field_1724);
        }

        if (QuabeNoClient.CONFIG.zoom && zoomHeld && !zoomed) {
            // Example: FOV 70 gives 70 / 3 = 23 by integer division, raised to the floor of 30;
            // FOV 110 gives 36.
            previousFov = client.field_1690.method_41808().method_41753();
            client.field_1690.method_41808().method_41748(Math.max(30, previousFov / 3));
            zoomed = true;
        } else if ((!QuabeNoClient.CONFIG.zoom || !zoomHeld) && zoomed) {
            restoreFov(client);
        }
    }

    private static void initialize(class_1657 player) {
        x = player.method_23317();
        // Height comes from method_23320, unlike the waypoint, which uses method_23318.
        y = player.method_23320();
        z = player.method_23321();
        bodyYaw = player.method_36454();
        bodyPitch = player.method_36455();
        yaw = bodyYaw;
        pitch = bodyPitch;
        initialized = true;
    }

    /**
     * Safe to call when nothing is initialised: the player's rotation is only written back if a
     * capture exists.
     */
    private static void stop(class_1657 player) {
        if (initialized && player != null) {
            player.method_36456(bodyYaw);
            player.method_36457(bodyPitch);
        }
        initialized = false;
        class_310 client = class_310.method_1551();
        // Without options or a window there are no bindings or keys to read.
        if (client.field_1690 == null || client.method_22683() == null) {
            return;
        }
        // Restore the key states to what is physically held.
        client.field_1690.field_1894.method_23481(isKeyDown(client, client.field_1690.field_1894));
        client.field_1690.field_1881.method_23481(isKeyDown(client, client.field_1690.field_1881));
        client.field_1690.field_1913.method_23481(isKeyDown(client, client.field_1690.field_1913));
        client.field_1690.field_1849.method_23481(isKeyDown(client, client.field_1690.field_1849));
        client.field_1690.field_1903.method_23481(isKeyDown(client, client.field_1690.field_1903));
        client.field_1690.field_1832.method_23481(isKeyDown(client, client.field_1690.field_1832));
        client.field_1690.field_1867.method_23481(isKeyDown(client, client.field_1690.field_1867));
    }

    private static boolean isKeyDown(class_310 client, class_304 binding) {
        // A negative key code counts as not held.
        class_3675.class_306 key = class_3675.method_15981(binding.method_1428());
        if (key.method_1444() < 0) {
            return false;
        }
        long window = client.method_22683().method_4490();
        return switch (key.method_1442()) {
            // Keyboard and mouse-button bindings are polled through their matching GLFW call; any
            // other input type reports not held.
            case field_1668 -> GLFW.glfwGetKey(window, key.method_1444()) == GLFW.GLFW_PRESS;
            case field_1672 -> GLFW.glfwGetMouseButton(window, key.method_1444()) == GLFW.GLFW_PRESS;
            default -> false;
        };
    }

    private static void restoreFov(class_310 client) {
        if (client.field_1690 != null) {
            client.field_1690.method_41808().method_41748(previousFov);
        }
        zoomed = false;
    }

    public static boolean freecamActive() {
        // Stays false after leaving a world even if the option is still on, until tick places the
        // camera again.
        return initialized && QuabeNoClient.CONFIG.freecam;
    }

    public static double x() {
        return x;
    }

    public static double y() {
        return y;
    }

    public static double z() {
        return z;
    }

    public static float yaw() {
        return yaw;
    }

    public static float pitch() {
        return pitch;
    }

    public static float cameraDistance(float vanillaDistance) {
        VisualConfig cfg = QuabeNoClient.CONFIG;
        // cameraClip is checked first, so with both options on the distance is 8, not 6.
        if (cfg.cameraClip) {
            return 8.0F;
        }
        if (cfg.thirdPersonFix) {
            return 6.0F;
        }
        return vanillaDistance;
    }
}
