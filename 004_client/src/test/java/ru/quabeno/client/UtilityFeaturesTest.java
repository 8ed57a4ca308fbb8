/*
 * Checks the utility features by switching fields of CONFIG on a fresh world and then ticking or
 * rendering. It reads back game option values, HUD text, a JSON backup file, the selected
 * inventory slot and the recorded interactions, and the JVM's garbage collector counts. Most tests
 * join as multiplayer; the food and potion test runs both modes, because the features must act
 * only in singleplayer.
 */
package ru.quabeno.client;

import static org.junit.jupiter.api.Assertions.*;
import static ru.quabeno.client.QuabeNoClient.CONFIG;
import static ru.quabeno.client.TestGame.CLIENT;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class UtilityFeaturesTest {
    @Test
    void fpsBoostAndChunkOptimizerRestoreOptions() {
        TestGame.join(false);
        class_315 options = CLIENT.field_1690;
        // With the view distance at 12, the two flags must lower it to 8 and change both other
        // options. Turning them off must restore 12 and the earlier values, so the prior settings
        // are kept while the flags are on.
        options.method_42503().method_41748(12);
        CONFIG.fpsBoost = true;
        CONFIG.chunkOptimizer = true;
        TestGame.ticks(1);
        assertEquals(List.of(8, class_4066.field_18199, class_4063.field_18162), List.of(options.method_42503().method_41753(),
                options.method_42475().method_41753(), options.method_42528().method_41753()));
        CONFIG.fpsBoost = false;
        CONFIG.chunkOptimizer = false;
        TestGame.ticks(1);
        assertEquals(List.of(12, class_4066.field_18197, class_4063.field_18164), List.of(options.method_42503().method_41753(),
                options.method_42475().method_41753(), options.method_42528().method_41753()));
    }

    @Test
    void itemMarkersShowNewItems() {
        TestGame.join(false);
        CONFIG.autoMarkers = true;
        TestGame.spawn(new class_1542(TestGame.world, 0, 0, 0, new class_1799(class_1802.field_8463)), 3, 64, 0);
        TestGame.ticks(5);
        String hud = TestGame.text(TestGame.frame());
        // The item lies at x 3 on the player's own row, hence 3 m.
        assertTrue(hud.contains("НОВЫЙ ПРЕДМЕТ  Golden Apple  ·  3 м"), hud);
    }

    @Test
    void inventoryBackupFile() throws Exception {
        class_746 player = TestGame.join(false);
        Path backup = TestGame.RUN_DIR.resolve("config/quabeno-inventory-backup.json");
        Files.deleteIfExists(backup);
        player.inventory.setStack(4, new class_1799(class_1802.field_8463, 3));
        CONFIG.inventorySave = true;
        // The backup must not exist after 19 ticks and must exist after the 20th. It lists only
        // the single filled slot, with its index, item id and count.
        TestGame.ticks(19);
        assertFalse(Files.exists(backup));
        TestGame.ticks(1);
        JsonObject json = JsonParser.parseString(Files.readString(backup)).getAsJsonObject();
        assertEquals("Player", json.get("player").getAsString());
        assertEquals(JsonParser.parseString("[{\"slot\":4,\"item\":\"minecraft:golden_apple\",\"count\":3}]"), json.get("items"));
    }

    @Test
    void autoFoodAndPotionsInSingleplayer() {
        for (boolean singleplayer : new boolean[] {false, true}) {
            class_746 player = TestGame.join(singleplayer);
            CONFIG.autoFood = true;
            CONFIG.autoPotions = true;
            player.inventory.setStack(4, new class_1799(class_1802.field_8463));
            player.inventory.setStack(6, new class_1799(class_1802.field_8574).setComponent(class_9334.field_49651,
                    new class_1844(List.of(new class_1293(class_1294.field_5915, 1, 0)))));
            // Food at 14 must select slot 4 and health at 8 must select slot 6, with two
            // class_1268.field_5808 uses recorded. In multiplayer the selection stays 0 and
            // nothing is used. Full health returns the selection to 0 in both modes.
            player.hungerManager.foodLevel = 14;
            TestGame.ticks(1);
            assertEquals(singleplayer ? 4 : 0, player.inventory.method_67532());
            player.hungerManager.foodLevel = 20;
            player.health = 8;
            TestGame.ticks(1);
            assertEquals(singleplayer ? 6 : 0, player.inventory.method_67532());
            assertEquals(singleplayer ? List.of(class_1268.field_5808, class_1268.field_5808) : List.of(), CLIENT.field_1761.used);
            player.health = 20;
            TestGame.ticks(1);
            assertEquals(0, player.inventory.method_67532());
        }
    }

    @Test
    void ramChipAndMemoryCleanupButton() {
        TestGame.join(false);
        CONFIG.memoryManager = true;
        String hud = TestGame.text(TestGame.frame());
        assertTrue(hud.matches("(?s).*RAM  \\d+ / " + Runtime.getRuntime().maxMemory() / 1024 / 1024 + " MB.*"), hud);
        ClientStartAndMenuTest.rightShift();
        // Right shift opens the menu, and a right click on the memory row opens its panel; the
        // left click at 300,275 must trigger a collection.
        ClientStartAndMenuTest.clickRow(QuabeNoScreen.MEMORY_MANAGER_ID, GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        long collections = gcCount();
        TestGame.click(300, 275, GLFW.GLFW_MOUSE_BUTTON_LEFT); // the panel's "Очистить память" button
        assertTrue(gcCount() > collections);
        assertTrue(CONFIG.featureKeybinds.isEmpty()); // the button click is not taken as a binding
    }

    private static long gcCount() {
        // Sums the collection counts of every collector bean, so any rise proves at least one
        // collection ran.
        return ManagementFactory.getGarbageCollectorMXBeans().stream().mapToLong(GarbageCollectorMXBean::getCollectionCount).sum();
    }

    @Test
    void targetCoordinatesByNickname() {
        TestGame.join(false);
        CONFIG.targetCoordinates = true;
        // The spaced lowercase nickname must still match Steve. The distance sqrt(100 + 9) = 10.4
        // is shown as 10 m.
        CONFIG.targetNickname = " steve ";
        class_745 other = new class_745(TestGame.world);
        other.name = class_2561.method_43470("Steve");
        TestGame.spawn(other, 10, 64, -3);
        String hud = TestGame.text(TestGame.frame());
        assertTrue(hud.contains("Steve  XYZ 10 / 64 / -3  ·  10 м"), hud);
    }

    @Test
    void hotbarCooldownPercent() {
        class_746 player = TestGame.join(false);
        CONFIG.cooldowns = true;
        player.inventory.setStack(2, new class_1799(class_1802.field_8463));
        // With the values 100 and 46 passed to setCooldown, the frame must contain the text 46%.
        player.itemCooldownManager.setCooldown(class_1802.field_8463, 100, 46);
        assertTrue(TestGame.frame().texts.contains("46%"));
    }
}
