/*
 * Draws 2D screen-space boxes with name labels over living entities and over class_2595 block
 * entities within 64 blocks of the player. render gathers the targets and passes each world-space
 * box to drawBounds. drawBounds projects all eight box corners through project, which rebuilds the
 * camera's perspective from its position, its rotation and the FOV option. It then draws a
 * translucent fill, a dark outline, a coloured outline and a label clipped to the box width.
 * Everything is computed per frame from client state, and nothing is cached between calls.
 */
package ru.quabeno.client;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class EspFeature {
    /**
     * Kept squared so it can be compared directly with the squared distances returned by
     * method_5858 and method_5707, with no square root: 64 × 64 = 4096.
     */
    private static final double MAX_DISTANCE_SQUARED = 64.0 * 64.0;

    private EspFeature() {
    }

    public static void render(class_310 client, class_332 context) {
        // Stops silently when the config is not loaded, the feature is off, there is no player or
        // world, or the options flag field_1842 is set.
        if (QuabeNoClient.CONFIG == null || !QuabeNoClient.CONFIG.entityEsp || client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842) {
            return;
        }

        // The query box is the player's bounding box grown by 64 on every side, so it reaches the
        // box corners; the exact distance check below then trims the result to a sphere. The
        // predicate leaves out the player and any entity for which method_5805 is false.
        for (class_1309 entity : client.field_1687.method_8390(class_1309.class, client.field_1724.method_5829().method_1014(64.0), entity -> entity != client.field_1724 && entity.method_5805())) {
            if (entity.method_5858(client.field_1724) > MAX_DISTANCE_SQUARED) {
                continue;
            }

            // Colours are ARGB with full alpha: class_1657 instances get one colour and all other
            // living entities another.
            int color = entity instanceof class_1657 ? 0xFFE78BFF : 0xFF75E2B5;
            class_243 currentPos = new class_243(entity.method_23317(), entity.method_23318(), entity.method_23321());
            // Shifts the entity's current box by the difference between the position method_30950
            // returns for 1.0F and the current position, so the box follows that position rather
            // than the raw coordinates.
            class_238 bounds = entity.method_5829().method_997(entity.method_30950(1.0F).method_1020(currentPos));
            drawBounds(client, context, bounds, color, entity.method_5476().getString());
        }

        for (class_2586 blockEntity : client.field_1687.method_72019()) {
            if (!(blockEntity instanceof class_2595)) {
                continue;
            }

            class_2338 pos = blockEntity.method_11016();
            // Distance is measured from the player to the point class_243.method_24953 derives
            // from the block position, against the same 4096 limit.
            if (client.field_1724.method_5707(class_243.method_24953(pos)) > MAX_DISTANCE_SQUARED) {
                continue;
            }

            // new class_238(pos) is the box of the single block at pos.
            drawBounds(client, context, new class_238(pos), 0xFFFFCF68, "Сундук");
        }
    }

    private static void drawBounds(class_310 client, class_332 context, class_238 box, int color, String label) {
        // Corners 0 to 3 share the field_1321 coordinate and corners 4 to 7 share field_1324;
        // together they cover every min/max combination of the three axes.
        class_243[] corners = {
                new class_243(box.field_1323, box.field_1322, box.field_1321),
                new class_243(box.field_1320, box.field_1322, box.field_1321),
                new class_243(box.field_1320, box.field_1325, box.field_1321),
                new class_243(box.field_1323, box.field_1325, box.field_1321),
                new class_243(box.field_1323, box.field_1322, box.field_1324),
                new class_243(box.field_1320, box.field_1322, box.field_1324),
                new class_243(box.field_1320, box.field_1325, box.field_1324),
                new class_243(box.field_1323, box.field_1325, box.field_1324)
        };

        // Skip the box entirely if any corner is behind the camera
        Point[] points = new Point[corners.length];
        for (int i = 0; i < corners.length; i++) {
            points[i] = project(client, corners[i]);
            if (points[i] == null) {
                return;
            }
        }

        // The screen rectangle is the smallest axis-aligned rectangle that holds all eight
        // projected corners, so it encloses the box from any viewing angle.
        double minX = Double.POSITIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;

        for (Point point : points) {
            minX = Math.min(minX, point.x);
            minY = Math.min(minY, point.y);
            maxX = Math.max(maxX, point.x);
            maxY = Math.max(maxY, point.y);
        }

        // Rounding outward keeps every corner inside, e.g. minX 10.3 and maxX 20.2 give left 10
        // and right 21.
        int left = (int) Math.floor(minX);
        int top = (int) Math.floor(minY);
        int right = (int) Math.ceil(maxX);
        int bottom = (int) Math.ceil(maxY);
        // Skips empty rectangles and any rectangle lying wholly more than 4 px outside the scaled
        // screen on one side; partly visible boxes are still drawn.
        if (right <= left || bottom <= top || right < -4 || bottom < -4 || left > client.method_22683().method_4486() + 4 || top > client.method_22683().method_4502() + 4) {
            return;
        }

        // Keeps the RGB of color and replaces its alpha with 0x18, giving a faint fill of the same
        // hue.
        context.method_25294(left, top, right, bottom, color & 0x00FFFFFF | 0x18000000);
        int shadow = 0xC8000000;
        // A two-pixel dark frame straddling each edge is drawn first, so the one-pixel coloured
        // frame drawn next sits on top of its inner half.
        context.method_25294(left - 1, top - 1, right + 1, top + 1, shadow);
        context.method_25294(left - 1, bottom - 1, right + 1, bottom + 1, shadow);
        context.method_25294(left - 1, top, left + 1, bottom, shadow);
        context.method_25294(right - 1, top, right + 1, bottom, shadow);

        context.method_25294(left, top, right, top + 1, color);
        context.method_25294(left, bottom - 1, right, bottom, color);
        context.method_25294(left, top + 1, left + 1, bottom - 1, color);
        context.method_25294(right - 1, top + 1, right, bottom - 1, color);

        // The label is cut to the box width, so narrow boxes show a shortened label or none at
        // all; it is centred 11 px above the top edge.
        String clipped = client.field_1772.method_27523(label, Math.max(0, right - left));
        if (!clipped.isEmpty()) {
            context.method_25300(client.field_1772, clipped, (left + right) / 2, top - 11, color);
        }
    }

    // Perspective projection of a world position onto the scaled screen; null when behind the camera
    private static Point project(class_310 client, class_243 worldPos) {
        // The offset from the camera position is rotated by the conjugate of the camera rotation,
        // which brings it into view space, where the camera looks along negative z.
        class_4184 camera = client.field_1773.method_19418();
        class_243 relative = worldPos.method_1020(camera.method_71156());
        Quaternionf inverse = new Quaternionf(camera.method_23767()).conjugate();
        Vector3f view = inverse.transform(new Vector3f((float) relative.field_1352, (float) relative.field_1351, (float) relative.field_1350));
        float depth = -view.z;
        // Points nearer than 0.05 in front of the camera, or behind it, return null; this avoids
        // dividing by zero or by a negative depth, either of which would mirror the point.
        if (depth <= 0.05F) {
            return null;
        }

        int height = client.method_22683().method_4502();
        // The FOV option is read as whole degrees and treated as the vertical angle, so focal
        // length is half the scaled height over tan(fov/2).
        double fov = Math.toRadians(client.field_1690.method_41808().method_41753());
        double focal = (height * 0.5) / Math.tan(fov * 0.5);
        // E.g. height 240 and FOV 70 give focal ≈ 120 / 0.700 ≈ 171.4; a view point with x = 1 at
        // depth 10 lands about 17 px right of centre, and y is subtracted because screen y grows
        // downward.
        return new Point(client.method_22683().method_4486() * 0.5 + view.x * focal / depth, height * 0.5 - view.y * focal / depth);
    }

    private record Point(double x, double y) {
    }
}
