/*
 * Runs the overlay HUD: keystroke, CPS, armour, hotbar durability, compass and waypoint, ping/TPS,
 * FPS/memory, status effects and a golden apple cooldown, plus a draggable title widget. State
 * lives in static fields shared by four entry points. handleMouseButton records clicks and starts
 * or ends widget drags, tick prunes click history, detects eaten golden apples and moves a dragged
 * widget, recordTimePacket updates the TPS estimate, and render reads all of it. Every panel is a
 * rounded "chip" sized to its text, and the widget position is stored in the shared config, which
 * is saved when a drag ends.
 */
package ru.quabeno.client;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.Locale;

import net.minecraft.class_10799;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_155;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_408;
import net.minecraft.class_640;
import net.minecraft.class_642;

import org.lwjgl.glfw.GLFW;

public final class HudFeatures {
    /**
     * Shared by hit-testing, drag clamping and the editor background, so the widget's clickable
     * area and its clamping always agree on its height.
     */
    private static final int WIDGET_HEIGHT = 34;
    /**
     * Timestamps in milliseconds, oldest first; once tick drops entries older than one second,
     * each deque's size is that button's clicks per second.
     */
    private static final Deque<Long> LEFT_CLICKS = new ArrayDeque<>();
    private static final Deque<Long> RIGHT_CLICKS = new ArrayDeque<>();
    private static boolean dragging;
    private static int dragX;
    private static int dragY;
    /**
     * 0 means no time packet has arrived yet; render then shows a dash instead of TPS.
     */
    private static long lastTimePacket;
    private static double estimatedTps = 20.0;
    /**
     * -1 means no count has been taken yet, so the first tick after a player appears can never
     * start a cooldown.
     */
    private static int previousGoldenAppleCount = -1;
    private static boolean wasEatingGoldenApple;
    private static long goldenAppleCooldownUntil;

    private HudFeatures() {
    }

    /**
     * The return value tells the caller whether the event was consumed by the HUD.
     */
    public static boolean handleMouseButton(long window, int button, int action) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || QuabeNoClient.CONFIG == null) {
            return false;
        }

        // While dragging, every left-button event is consumed; releasing the left button ends the
        // drag and saves the position once.
        if (dragging) {
            if (action == GLFW.GLFW_RELEASE && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                dragging = false;
                QuabeNoClient.CONFIG.save();
            }
            return button == GLFW.GLFW_MOUSE_BUTTON_LEFT;
        }

        // Only presses go on to hit-testing or click counting; releases and repeats outside a drag
        // are ignored.
        if (action != GLFW.GLFW_PRESS) {
            return false;
        }

        // Dragging is possible only in HUD editor mode or while a class_408 screen is open.
        if ((QuabeNoClient.CONFIG.hudEditor || client.field_1755 instanceof class_408) && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Cursor coordinates are rescaled by the ratio method_4486 / method_4480 (and the
            // matching height ratio) into the scaled space the HUD is drawn in, e.g. 900 × 480 /
            // 1920 = 225.
            int sx = (int) (client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480());
            int sy = (int) (client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507());
            int x = QuabeNoClient.CONFIG.hudX;
            int y = QuabeNoClient.CONFIG.hudY;
            if (sx >= x && sx < x + widgetWidth(client) && sy >= y && sy < y + WIDGET_HEIGHT) {
                // The grab offset keeps the widget from jumping so that its corner sits under the
                // cursor.
                dragX = sx - x;
                dragY = sy - y;
                dragging = true;
                // A press that starts a drag returns before it is counted, so dragging does not
                // raise CPS.
                return true;
            }
        }

        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            LEFT_CLICKS.addLast(System.currentTimeMillis());
        }
        if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            RIGHT_CLICKS.addLast(System.currentTimeMillis());
        }
        return false;
    }

    public static void tick(class_310 client) {
        // Deques are in insertion order, so popping from the front until an entry is newer than
        // the cutoff removes all stale clicks.
        long cutoff = System.currentTimeMillis() - 1000L;
        while (!LEFT_CLICKS.isEmpty() && LEFT_CLICKS.peekFirst() < cutoff) {
            LEFT_CLICKS.removeFirst();
        }
        while (!RIGHT_CLICKS.isEmpty() && RIGHT_CLICKS.peekFirst() < cutoff) {
            RIGHT_CLICKS.removeFirst();
        }
        if (client.field_1724 != null && QuabeNoClient.CONFIG != null) {
            // A golden apple disappearing while one was being eaten starts the cooldown
            int appleCount = goldenAppleCount(client);
            boolean eatingApple = client.field_1724.method_6115() && isGoldenApple(client.field_1724.method_6030());
            // The eating flag from the previous tick is used because by the tick the count drops,
            // the use action may already have ended. A fall in count during any other activity
            // (dropping, placing in a chest) starts no cooldown.
            if (previousGoldenAppleCount >= 0 && appleCount < previousGoldenAppleCount && wasEatingGoldenApple) {
                goldenAppleCooldownUntil = System.currentTimeMillis() + QuabeNoClient.CONFIG.goldenAppleCooldownSeconds * 1000L;
            }
            previousGoldenAppleCount = appleCount;
            wasEatingGoldenApple = eatingApple;
        } else {
            // Resetting here keeps counts taken in one session from being compared with counts
            // from the next.
            previousGoldenAppleCount = -1;
            wasEatingGoldenApple = false;
        }
        if (dragging && client.field_1724 != null) {
            double x = client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480();
            double y = client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507();
            // The widget is clamped so it stays fully on screen; when it is wider than the screen
            // the outer max pins it to 0.
            QuabeNoClient.CONFIG.hudX = Math.max(0, Math.min(client.method_22683().method_4486() - widgetWidth(client), (int) x - dragX));
            QuabeNoClient.CONFIG.hudY = Math.max(0, Math.min(client.method_22683().method_4502() - WIDGET_HEIGHT, (int) y - dragY));
        }
    }

    // Estimates TPS from the spacing of time packets, expected every 20 ticks
    public static void recordTimePacket() {
        long now = System.currentTimeMillis();
        // The first packet only sets the reference time.
        if (lastTimePacket != 0L) {
            long elapsed = now - lastTimePacket;
            // Gaps outside 300 to 5000 ms are ignored and keep the previous estimate. Packets are
            // taken to arrive every 20 ticks, so 20000 / elapsed gives TPS, e.g. 1000 ms → 20,
            // 2000 ms → 10, and the result is capped at 20.
            if (elapsed >= 300L && elapsed <= 5000L) {
                estimatedTps = Math.max(0.0, Math.min(20.0, 20000.0 / elapsed));
            }
        }
        lastTimePacket = now;
    }

    public static void render(class_310 client, class_332 context) {
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842) {
            return;
        }

        VisualConfig cfg = QuabeNoClient.CONFIG;
        int sw = client.method_22683().method_4486();
        int sh = client.method_22683().method_4502();

        if (cfg.hudEditor || client.field_1755 instanceof class_408) {
            // The editor background is 4 px larger than the widget on each axis, drawn 2 px up and
            // left of it.
            context.method_25291(class_10799.field_56883, QuabeNoClient.HUD_PILL, cfg.hudX - 2, cfg.hudY - 2, 0.0F, 0.0F, widgetWidth(client) + 4, WIDGET_HEIGHT + 4, 512, 128, 0xB45B3480);
        }

        if (cfg.keystrokes) {
            int x = 12;
            // Top of a column that ends 10 px above the bottom: keys, mouse buttons, armour, CPS.
            int y = sh - 113;
            chip(client, context, key(client.field_1690.field_1894.method_1434(), "W") + "\n" + key(client.field_1690.field_1913.method_1434(), "A") + " " + key(client.field_1690.field_1881.method_1434(), "S") + " " + key(client.field_1690.field_1849.method_1434(), "D"), x, y, 0xFFB69AFF);
            // Placed 43 px below the first chip, which is 2 × 12 + 8 = 32 px tall for two lines,
            // leaving an 11 px gap.
            chip(client, context, (client.field_1690.field_1886.method_1434() ? "[ЛКМ]" : " ЛКМ ") + "  " + (client.field_1690.field_1904.method_1434() ? "[ПКМ]" : " ПКМ "), x, y + 43, 0xFFB69AFF);
        }

        if (cfg.cpsCounter) {
            chip(client, context, "CPS  ЛКМ " + LEFT_CLICKS.size() + "   ПКМ " + RIGHT_CLICKS.size(), 12, sh - 30, 0xFF62E6D7);
        }

        if (cfg.armorStatus) {
            StringBuilder armor = new StringBuilder("БРОНЯ  ");
            // Fixed slot order of four armour slots; an empty slot shows a dash instead of a
            // percentage.
            for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}) {
                class_1799 stack = client.field_1724.method_6118(slot);
                armor.append(slotLabel(slot)).append(':').append(stack.method_7960() ? "—" : durability(stack)).append("  ");
            }
            chip(client, context, armor.toString(), 12, sh - 50, 0xFFFFC857);
        }

        if (cfg.itemStats) {
            StringBuilder stats = new StringBuilder("HOTBAR  ");
            for (int i = 0; i < 9; i++) {
                class_1799 stack = client.field_1724.method_31548().method_5438(i);
                if (!stack.method_7960() && stack.method_7963()) {
                    stats.append(i + 1).append(':').append(durability(stack)).append("%  ");
                }
            }
            // The prefix is 8 characters, so a longer string means at least one damageable hotbar
            // item was appended; otherwise the chip is skipped.
            if (stats.length() > 9) {
                chip(client, context, stats.toString(), sw / 2 - 100, sh - 54, 0xFFE7CEFF);
            }
        }

        if (cfg.directionHud) {
            String direction = direction(client.field_1724.method_36454());
            String waypoint = "";
            if (cfg.waypoints && cfg.waypointSet) {
                double dx = cfg.waypointX - client.field_1724.method_23317();
                double dz = cfg.waypointZ - client.field_1724.method_23321();
                double distance = Math.sqrt(dx * dx + dz * dz);
                // Bearing uses atan2(-dx, dz), so a waypoint straight along +z is 0° and one along
                // +x is -90°, the same angle scale as the yaw it is compared with.
                float bearing = (float) Math.toDegrees(Math.atan2(-dx, dz));
                // The angle relative to yaw is divided into 45° sectors and wrapped into 0..7,
                // e.g. bearing -90 with yaw 0 gives -2, and floorMod gives 6, the left arrow.
                int arrow = Math.floorMod(Math.round(class_3532.method_15393(bearing - client.field_1724.method_36454()) / 45.0F), 8);
                waypoint = "  ·  " + new String[]{"↑", "↗", "→", "↘", "↓", "↙", "←", "↖"}[arrow] + String.format(Locale.ROOT, " точка %.0f м", distance);
            }
            context.method_25300(client.field_1772, "КОМПАС  " + direction + waypoint, sw / 2, 12, 0xFFFFD98A);
        }

        if (cfg.pingServerInfo && client.method_1562() != null) {
            class_640 entry = client.method_1562().method_2871(client.field_1724.method_5667());
            // -1 marks a missing list entry and is shown as a dash.
            int ping = entry == null ? -1 : entry.method_2959();
            class_642 server = client.method_1558();
            String address = server == null ? "Одиночная игра" : server.field_3761;
            chip(client, context, "PING  " + (ping < 0 ? "—" : ping + " ms") + "  ·  TPS " + (lastTimePacket == 0L ? "—" : String.format(Locale.ROOT, "%.1f", estimatedTps)) + "  ·  " + address + "  ·  " + class_155.method_16673().comp_4025(), 12, 10, 0xFF62E6D7);
        }

        if (cfg.fpsMemoryDisplay) {
            Runtime runtime = Runtime.getRuntime();
            // Used memory is total minus free heap, in MiB (1048576 bytes).
            long used = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L;
            long max = runtime.maxMemory() / 1048576L;
            chip(client, context, "FPS " + client.method_47599() + "  ·  RAM " + used + "/" + max + " MB", 12, 30, 0xFFB69AFF);
        }

        if (cfg.effectTimerHud) {
            renderEffects(client, context, cfg.hudX, cfg.hudY + 56);
        }

        if (cfg.goldenAppleCooldownHud && goldenAppleCooldownUntil > System.currentTimeMillis()) {
            // Adding 999 before dividing rounds up, so 1500 ms left shows 2 s, and the label never
            // shows 0 while the cooldown is still active.
            long seconds = (goldenAppleCooldownUntil - System.currentTimeMillis() + 999L) / 1000L;
            chip(client, context, "ЗОЛОТОЕ ЯБЛОКО  " + seconds + " с", 12, sh - 135, 0xFFFFC857);
        }
    }

    /**
     * Reads CONFIG and the player without null checks, so callers must make sure both exist.
     */
    public static String widgetText(class_310 client) {
        StringBuilder text = new StringBuilder("QUABENO");
        if (QuabeNoClient.CONFIG.showCoordinates) {
            class_2338 pos = client.field_1724.method_24515();
            text.append("   XYZ ").append(pos.method_10263()).append(' ').append(pos.method_10264()).append(' ').append(pos.method_10260()).append("  ·  ").append(client.field_1724.method_5735().method_15434().toUpperCase(Locale.ROOT));
        }
        if (QuabeNoClient.CONFIG.showFps) {
            text.append("   ·   ").append(client.method_47599()).append(" FPS");
        }
        if (!QuabeNoClient.CONFIG.showCoordinates && !QuabeNoClient.CONFIG.showFps) {
            text.append("   ·   CLIENT READY");
        }
        // Text is cut to the screen width minus 64 px, but never to less than 32 px.
        int maxText = Math.max(32, client.method_22683().method_4486() - 64);
        return client.field_1772.method_27523(text.toString(), maxText);
    }

    /**
     * Returns 220 when there is no player, because widgetText needs one. Otherwise it returns text
     * width plus 60 px of padding, capped at the screen width minus 24 (but no lower than 120).
     */
    public static int widgetWidth(class_310 client) {
        if (client == null || client.field_1724 == null) {
            return 220;
        }
        int maxWidth = Math.max(120, client.method_22683().method_4486() - 24);
        return Math.min(maxWidth, 42 + client.field_1772.method_1727(widgetText(client)) + 18);
    }

    private static void renderEffects(class_310 client, class_332 context, int x, int y) {
        Collection<class_1293> effects = client.field_1724.method_6026();
        if (effects.isEmpty()) {
            return;
        }
        // At most five effects are listed; the panel height is 12 px per row plus 19, e.g. 3 rows
        // → 55.
        int shown = Math.min(5, effects.size());
        int height = shown * 12 + 19;
        rounded(context, x, y, 168, height, 8, 0xD60A080E);
        context.method_25294(x, y + 8, x + 2, y + height - 8, 0xFFB66CFF);
        context.method_27535(client.field_1772, class_2561.method_43470("ЭФФЕКТЫ"), x + 8, y + 5, 0xFFD7AEFF);
        int row = 0;
        for (class_1293 effect : effects) {
            if (row >= shown) {
                break;
            }
            String name = effect.method_5579().comp_349().method_5560().getString();
            String duration = effect.method_48559() ? "∞" : formatDuration(effect.method_5584());
            // Amplifier 0 shows no level, and amplifier n shows n + 1, e.g. 1 → " 2".
            String level = effect.method_5578() > 0 ? " " + (effect.method_5578() + 1) : "";
            String label = client.field_1772.method_27523(name + level + "  " + duration, 150);
            context.method_27535(client.field_1772, class_2561.method_43470(label), x + 8, y + 17 + row * 12, 0xFFF0EAF5);
            row++;
        }
    }

    private static String formatDuration(int ticks) {
        // 20 ticks per second, and negative durations become 0, e.g. 1250 ticks → 62 s → "1:02".
        int seconds = Math.max(0, ticks) / 20;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    private static int goldenAppleCount(class_310 client) {
        int count = 0;
        // Counts inventory slots 0 to 35, then adds the offhand stack, so apples moved between
        // these places leave the total unchanged.
        for (int i = 0; i < 36; i++) {
            class_1799 stack = client.field_1724.method_31548().method_5438(i);
            if (isGoldenApple(stack)) {
                count += stack.method_7947();
            }
        }
        class_1799 offhand = client.field_1724.method_6079();
        if (isGoldenApple(offhand)) {
            count += offhand.method_7947();
        }
        return count;
    }

    private static boolean isGoldenApple(class_1799 stack) {
        // Either of the two items class_1802.field_8463 or field_8367 counts.
        return stack.method_31574(class_1802.field_8463) || stack.method_31574(class_1802.field_8367);
    }

    private static String key(boolean down, String label) {
        return down ? "[" + label + "]" : " " + label + " ";
    }

    private static String slotLabel(class_1304 slot) {
        return switch (slot) {
            case field_6169 -> "ШЛ";
            case field_6174 -> "НАГ";
            case field_6172 -> "НОГ";
            case field_6166 -> "БОТ";
            default -> "";
        };
    }

    private static int durability(class_1799 stack) {
        // Percent left uses integer division, e.g. 30 of 250 → 100 - 12 = 88; floored at 0, and
        // stacks that cannot be damaged report 100.
        return stack.method_7963() ? Math.max(0, 100 - 100 * stack.method_7919() / stack.method_7936()) : 100;
    }

    private static String direction(float yaw) {
        String[] directions = {"С", "СВ", "В", "ЮВ", "Ю", "ЮЗ", "З", "СЗ"};
        // Yaw is shifted by four 45° sectors before rounding, e.g. yaw 0 → index 4, yaw 90 → 6,
        // yaw -180 → 0; floorMod keeps negative results in range.
        return directions[Math.floorMod(Math.round((yaw / 45.0F) + 4.0F), directions.length)];
    }

    private static void chip(class_310 client, class_332 context, String text, int x, int y, int color) {
        // The text is cut to the width left between x and the screen edge minus 24 px before it is
        // split into lines.
        text = client.field_1772.method_27523(text, client.method_22683().method_4486() - x - 24);
        String[] lines = text.split("\\n");
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, client.field_1772.method_1727(line));
        }
        // Each line takes 12 px, plus 8 px of padding; the panel is 14 px wider than the widest
        // line.
        int height = lines.length * 12 + 8;
        rounded(context, x, y, width + 14, height, 7, 0xB90A0D14);
        context.method_25294(x, y + 4, x + 2, y + height - 4, color);
        for (int i = 0; i < lines.length; i++) {
            context.method_27535(client.field_1772, class_2561.method_43470(lines[i]), x + 7, y + 4 + 12 * i, 0xFFF2F0F7);
        }
    }

    // Fills a rounded rectangle row by row, insetting the rows near the top and bottom edges
    private static void rounded(class_332 context, int x, int y, int width, int height, int radius, int color) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // The radius is capped at half the shorter side, so corners never overlap.
        int r = Math.min(radius, Math.min(width, height) / 2);
        for (int row = 0; row < height; row++) {
            int inset = 0;
            if (row < r) {
                // Each top row is indented by how far the circle of radius r falls inside the
                // corner at that row, e.g. r = 7: row 0 → 7, row 3 → 7 - floor(√33) = 2.
                inset = r - (int) Math.floor(Math.sqrt(Math.max(0, r * r - (r - row) * (r - row))));
            } else if (row >= height - r) {
                // dy counts rows up from the last one, so the bottom band mirrors the top band.
                int dy = height - 1 - row;
                inset = r - (int) Math.floor(Math.sqrt(Math.max(0, r * r - (r - dy) * (r - dy))));
            }
            context.method_25294(x + inset, y + row, x + width - inset, y + row + 1, color);
        }
    }
}
