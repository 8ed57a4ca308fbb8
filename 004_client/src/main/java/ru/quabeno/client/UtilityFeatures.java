/*
 * Runs per-tick helpers and a HUD overlay, all driven by the shared QuabeNoClient.CONFIG.
 * register hooks the disconnect event. tick must be called every client tick. While fpsBoost or
 * chunkOptimizer is on, tick overrides option values, and it restores the captured originals once
 * both are off or field_1724/field_1687 read null. It also refreshes the MARKERS map of nearby
 * class_1542 entities, writes an inventory JSON every 20 ticks and drives hotbar slot automation.
 * render reads MARKERS and the config each frame to draw chips. All state is static with no
 * locking, so tick, render and the disconnect callback share it directly.
 */
package ru.quabeno.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_9334;

public final class UtilityFeatures {
    /**
     * Pretty-printed Gson used only for the inventory backup file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Keyed by method_5628 of each scanned entity, so putIfAbsent keeps one marker per key with
     * its first name and distance; wiped on world change, on disconnect and whenever autoMarkers
     * is off.
     */
    private static final Map<Integer, Marker> MARKERS = new HashMap<>();
    /**
     * Held as Object and compared by reference only, to notice when field_1687 becomes a different
     * instance.
     */
    private static Object trackedWorld;
    private static boolean optionsCaptured;
    /**
     * optionsApplied gates both the one-time capture and restoreOptions; in this code the two
     * flags are always set and cleared together.
     */
    private static boolean optionsApplied;
    /**
     * Values read before the first override; meaningful only while optionsCaptured is true.
     */
    private static int originalViewDistance;
    private static class_4066 originalParticles;
    private static class_4063 originalClouds;
    /**
     * Hotbar index selected before automation first switched slots, or -1 when there is nothing to
     * switch back to.
     */
    private static int originalSlot = -1;
    private static int markerScanTick;
    private static int backupTick;

    private UtilityFeatures() {}

    public static void register() {
        // A last backup is written while field_1724 is still set, then marker state is dropped;
        // options and originalSlot are reset later by tick once field_1724 or field_1687 reads
        // null.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            if (QuabeNoClient.CONFIG != null && QuabeNoClient.CONFIG.inventorySave && client.field_1724 != null) {
                saveInventory(client);
            }
            MARKERS.clear();
            trackedWorld = null;
        });
    }

    public static void tick(class_310 client) {
        // With no field_1724 or field_1687 everything resets, including view options, so leaving
        // mid-override brings the captured originals back.
        if (client.field_1724 == null || client.field_1687 == null) {
            restoreOptions(client);
            MARKERS.clear();
            trackedWorld = null;
            originalSlot = -1;
            return;
        }
        // A new field_1687 instance wipes markers and restarts the 20-tick backup count.
        if (trackedWorld != client.field_1687) {
            MARKERS.clear();
            trackedWorld = client.field_1687;
            backupTick = 0;
        }

        VisualConfig config = QuabeNoClient.CONFIG;
        applyPerformanceOptions(client.field_1690, config);

        // The counter reaches 5 and resets, so scans run on ticks 5, 10, 15 and so on. The box is
        // method_5829 grown by 32, and only entities passing method_5805 and method_6057 are kept.
        if (config.autoMarkers && ++markerScanTick >= 5) {
            markerScanTick = 0;
            class_238 scan = client.field_1724.method_5829().method_1014(32.0);
            for (class_1542 item : client.field_1687.method_8390(
                class_1542.class, scan, entity -> entity.method_5805() && client.field_1724.method_6057(entity)
            )) {
                // New markers get a 100-tick budget and existing keys are not refreshed, so the
                // distance stays frozen at first sighting; after expiry the next scan may re-add
                // the entity with a fresh distance.
                MARKERS.putIfAbsent(item.method_5628(), new Marker(item.method_6983().method_7964().getString(),
                    client.field_1724.method_5739(item), 100));
            }
        }
        // Markers expire after their tick budget runs out
        MARKERS.entrySet().removeIf(entry -> --entry.getValue().ticks <= 0);
        // removeIf has already counted this tick down; clearing here drops markers at once when
        // autoMarkers is turned off.
        if (!config.autoMarkers) MARKERS.clear();

        // With inventorySave on, a backup is written every 20 ticks; the counter also restarts on
        // world change.
        if (config.inventorySave && ++backupTick >= 20) {
            backupTick = 0;
            saveInventory(client);
        }
        updateSingleplayerAutomation(client, config);
    }

    /**
     * Originals are captured only on the first enabled tick after a restore, then overrides are
     * reapplied every tick while enabled. chunkOptimizer caps method_42503 at 8, so 12 becomes 8
     * and 6 stays 6.
     */
    private static void applyPerformanceOptions(class_315 options, VisualConfig config) {
        boolean enabled = config.fpsBoost || config.chunkOptimizer;
        if (enabled && !optionsApplied) {
            originalViewDistance = options.method_42503().method_41753();
            originalParticles = options.method_42475().method_41753();
            originalClouds = options.method_42528().method_41753();
            optionsCaptured = true;
            optionsApplied = true;
        }
        // Restores only once, because restoreOptions clears optionsApplied.
        if (!enabled) {
            restoreOptions(options);
            return;
        }
        if (config.fpsBoost) {
            options.method_42475().method_41748(class_4066.field_18199);
            options.method_42528().method_41748(class_4063.field_18162);
        }
        if (config.chunkOptimizer) {
            options.method_42503().method_41748(Math.min(options.method_42503().method_41753(), 8));
        }
    }

    private static void restoreOptions(class_310 client) {
        if (client != null) restoreOptions(client.field_1690);
    }

    /**
     * No-op unless an override is active, so calling it every disconnected tick leaves
     * user-changed options alone.
     */
    private static void restoreOptions(class_315 options) {
        if (!optionsApplied) return;
        if (optionsCaptured) {
            options.method_42503().method_41748(originalViewDistance);
            options.method_42475().method_41748(originalParticles);
            options.method_42528().method_41748(originalClouds);
        }
        optionsApplied = false;
        optionsCaptured = false;
    }

    /**
     * Runs only when method_1542 is true, field_1755 is null and field_1761 is set; otherwise the
     * remembered slot is forgotten without switching back. Food outranks potions, and each branch
     * returns after a single method_2919 call.
     */
    private static void updateSingleplayerAutomation(class_310 client, VisualConfig config) {
        if (!client.method_1542() || client.field_1755 != null || client.field_1761 == null) {
            originalSlot = -1;
            return;
        }
        class_1657 player = client.field_1724;
        int selected = player.method_31548().method_67532();
        // Food triggers at a method_7586 value of 14 or less. Potions trigger when method_6032 is
        // at most 40% of method_6063: with 20, the limit is 8.0, so 8 qualifies but 8.5 does not.
        if (config.autoFood && player.method_7344().method_7586() <= 14 && !player.method_6115()) {
            int foodSlot = findHotbarFood(player);
            if (foodSlot >= 0) {
                // Only the first switch records the slot, so chained switches still return to the
                // slot in use before automation began.
                if (originalSlot < 0) originalSlot = selected;
                player.method_31548().method_61496(foodSlot);
                client.field_1761.method_2919(player, class_1268.field_5808);
                return;
            }
        }
        if (config.autoPotions && player.method_6032() <= player.method_6063() * 0.40F && !player.method_6115()) {
            int potionSlot = findHealingPotion(player);
            if (potionSlot >= 0) {
                if (originalSlot < 0) originalSlot = selected;
                player.method_31548().method_61496(potionSlot);
                client.field_1761.method_2919(player, class_1268.field_5808);
                return;
            }
        }
        // Switches back only once method_6115 is false, then forgets the slot.
        if (originalSlot >= 0 && !player.method_6115()) {
            player.method_31548().method_61496(originalSlot);
            originalSlot = -1;
        }
    }

    /**
     * Returns the lowest hotbar index 0..8 whose stack is non-empty and carries a field_50075
     * component, or -1 if there is none.
     */
    private static int findHotbarFood(class_1657 player) {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()
                && stack.method_58694(class_9334.field_50075) != null) return i;
        }
        return -1;
    }

    /**
     * Returns the first hotbar index holding a field_8574 stack whose field_49651 contents list an
     * effect matching field_5915 or field_5924, or -1; stacks without contents are skipped.
     */
    private static int findHealingPotion(class_1657 player) {
        for (int i = 0; i < 9; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_31574(class_1802.field_8574)) continue;
            class_1844 contents =
                stack.method_58694(class_9334.field_49651);
            if (contents == null) continue;
            for (class_1293 effect : contents.method_57397()) {
                if (effect.method_5579().method_55838(class_1294.field_5915)
                    || effect.method_5579().method_55838(class_1294.field_5924)) return i;
            }
        }
        return -1;
    }

    /**
     * Records each non-empty slot with its index, the item's toString and its count, plus the
     * method_5477 name, the world key and epoch millis. Each call overwrites the same file, and
     * I/O failures are silently dropped.
     */
    private static void saveInventory(class_310 client) {
        if (client.field_1724 == null) return;
        try {
            class_1661 inventory = client.field_1724.method_31548();
            List<InventoryEntry> entries = new ArrayList<>();
            for (int slot = 0; slot < inventory.method_5439(); slot++) {
                class_1799 stack = inventory.method_5438(slot);
                if (stack.method_7960()) continue;
                entries.add(new InventoryEntry(
                    slot,
                    stack.method_7909().toString(),
                    stack.method_7947()
                ));
            }
            Path file = client.field_1697.toPath().resolve("config/quabeno-inventory-backup.json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(new InventoryBackup(client.field_1724.method_5477().getString(),
                client.field_1687.method_27983().method_29177().toString(), System.currentTimeMillis(), entries)),
                StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    /**
     * Only a request to the JVM; System.gc may do nothing.
     */
    public static void requestMemoryCleanup() {
        System.gc();
    }

    /**
     * Skips drawing entirely when field_1690.field_1842 is set. Left-side chips stack from y=52 in
     * 18-pixel steps, so a RAM chip at 52 pushes the target chip to 70.
     */
    public static void render(class_310 client, class_332 context) {
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842) return;
        VisualConfig config = QuabeNoClient.CONFIG;
        int y = 52;
        if (config.memoryManager) {
            Runtime runtime = Runtime.getRuntime();
            // Used heap is total minus free; both values are in MiB by integer division, so
            // anything under 1 MiB shows as 0.
            long used = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024;
            long max = runtime.maxMemory() / 1024 / 1024;
            drawChip(client, context, "RAM  " + used + " / " + max + " MB", 10, y, 0xFFB69AFF);
            y += 18;
        }
        // Matches the trimmed nickname case-insensitively, requires method_5739 ≤ 64 and
        // method_6057, and draws only the first match.
        if (config.targetCoordinates && !config.targetNickname.isBlank()) {
            for (class_1657 player : client.field_1687.method_18456()) {
                if (player != client.field_1724
                    && player.method_5477().getString().equalsIgnoreCase(config.targetNickname.trim())
                    && client.field_1724.method_5739(player) <= 64F
                    && client.field_1724.method_6057(player)) {
                    class_2338 pos = player.method_24515();
                    drawChip(client, context, String.format(
                        "%s  XYZ %d / %d / %d  ·  %.0f м",
                        player.method_5477().getString(), pos.method_10263(), pos.method_10264(),
                        pos.method_10260(), client.field_1724.method_5739(player)
                    ), 10, y, 0xFFFFC857);
                    y += 18;
                    break;
                }
            }
        }
        if (config.autoMarkers) {
            int right = client.method_22683().method_4486() - 10;
            int shown = 0;
            for (Marker marker : MARKERS.values()) {
                // The check happens before the increment, so at most three markers are drawn, in
                // HashMap iteration order. Each marker is right-aligned at y 10, 30 and 50, and
                // its width allowance is two pixels more than drawChip's own.
                if (shown++ >= 3) break;
                String text = "НОВЫЙ ПРЕДМЕТ  " + marker.name + "  ·  "
                    + Math.round(marker.distance) + " м";
                int w = client.field_1772.method_1727(text) + 18;
                drawChip(client, context, text, right - w, 10 + (shown - 1) * 20, 0xFF62E6D7);
            }
        }
        if (config.cooldowns) {
            int center = client.method_22683().method_4486() / 2;
            int baseY = client.method_22683().method_4502() - 31;
            for (int i = 0; i < 9; i++) {
                class_1799 stack = client.field_1724.method_31548().method_5438(i);
                if (stack.method_7960()) continue;
                float progress = client.field_1724.method_7357().method_7905(stack, 0F);
                if (progress <= 0F) continue;
                // Columns are 20 pixels apart, starting 90 left of centre; a progress of 0.456
                // rounds to the label 46%.
                int x = center - 90 + i * 20;
                int percent = Math.max(0, Math.round(progress * 100F));
                context.method_25300(client.field_1772, percent + "%", x + 8, baseY, 0xFFE7CEFF);
            }
        }
    }

    /**
     * Draws a 16-pixel-tall chip that is the text width plus 16 wide: a translucent background, a
     * 2-pixel accent stripe on the left, and the text inset by 8 and 4.
     */
    private static void drawChip(class_310 client, class_332 context,
                                 String text, int x, int y, int accent) {
        int width = client.field_1772.method_1727(text) + 16;
        context.method_25294(x, y, x + width, y + 16, 0xCC0B0D14);
        context.method_25294(x, y, x + 2, y + 16, accent);
        context.method_27535(client.field_1772, class_2561.method_43470(text), x + 8, y + 4, 0xFFF2F0F7);
    }

    /**
     * ticks is the only mutable field; tick's removeIf counts it down.
     */
    private static final class Marker {
        final String name;
        final double distance;
        int ticks;

        Marker(String name, double distance, int ticks) {
            this.name = name;
            this.distance = distance;
            this.ticks = ticks;
        }
    }

    /**
     * Shape of the entries in the backup JSON written by saveInventory.
     */
    private record InventoryEntry(int slot, String item, int count) {}
    private record InventoryBackup(String player, String world, long savedAt,
                                   List<InventoryEntry> items) {}
}
