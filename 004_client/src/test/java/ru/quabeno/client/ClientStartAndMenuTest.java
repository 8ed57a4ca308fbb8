/*
 * Covers client start-up, the Right Shift menu and the config file through the TestGame helpers.
 * It checks registered key bindings and their translations, the HUD after a hit and the inventory
 * backup on disconnect. It also checks saving and reloading, menu clicks and per-feature bindings,
 * the gamma boost, clamping and defaults on load, and the chat report of a failed save.
 */
package ru.quabeno.client;

import static org.junit.jupiter.api.Assertions.*;
import static ru.quabeno.client.TestGame.CLIENT;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.*;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientStartAndMenuTest {
    /**
     * Parses the config file as written on disk, so asserts check what save produced rather than
     * the in-memory CONFIG.
     */
    static JsonObject savedJson() throws Exception {
        return JsonParser.parseString(Files.readString(TestGame.configFile())).getAsJsonObject();
    }

    static void rightShift() {
        TestGame.key(GLFW.GLFW_KEY_RIGHT_SHIFT);
        TestGame.ticks(1);
    }

    /** Clicks the menu row of a toggle: rows are sorted by title, then id; 20 rows from y 54, 3 rows a wheel notch. */
    static void clickRow(String id, int button) {
        // TreeMap sorts by id first and List.sort is stable, so ties on title stay in id order,
        // matching the screen's ORDER.
        List<String> ids = new ArrayList<>(new TreeMap<>(QuabeNoClient.FEATURE_TOGGLES).keySet());
        ids.sort(Comparator.comparing(k -> QuabeNoClient.FEATURE_TOGGLES.get(k).title(), String.CASE_INSENSITIVE_ORDER));
        int i = ids.indexOf(id);
        // 30 notches up reach the top from anywhere, then i / 3 notches down, each moving 3 rows.
        for (int s = 0; s < 30 + i / 3; s++) CLIENT.field_1729.onScroll(CLIENT.method_22683().method_4490(), 0, s < 30 ? 1 : -1);
        // The on-screen slot is i minus firstRow, where firstRow is i / 3 * 3 capped at size - 20
        // for 20 visible rows; y 59 is 5 px into the slot at 54. For example, i 25 of 30 ids gives
        // firstRow min(24, 10) = 10, slot 15 and y 359.
        TestGame.click(300, 59 + (i - Math.min(i / 3 * 3, ids.size() - 20)) * 20, button);
    }

    @Test
    void loaderStartsClientAndRegistersHandlers() throws Exception {
        class_746 player = TestGame.join(false);
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/quabeno/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, String> keys = new HashMap<>();
        for (class_304 k : KeyBindingHelper.registered()) {
            class_2960 category = k.getCategory().comp_4879();
            keys.put(k.getTranslationKey(), category.toString());
            // Each registered binding needs its own translation key and its category key in
            // en_us.json, where the category key is the category id with ':' turned into '.'.
            assertTrue(lang.has(k.getTranslationKey()) && lang.has("key.category." + category.toString().replace(':', '.')));
        }
        // Exactly these four bindings: two in quabeno:main and two in quabeno:camera.
        assertEquals(Map.of("key.quabeno.open_menu", "quabeno:main", "key.quabeno.waypoint", "quabeno:main",
                "key.quabeno.freecam", "quabeno:camera", "key.quabeno.zoom", "quabeno:camera"), keys);
        class_1309 mob = TestGame.spawn(new class_1309(TestGame.world), 2, 64, 0);
        TestGame.ticks(1);
        // After attacking the mob and lowering its health, the next HUD frame must show the
        // QUABENO header and a combo of 1.
        CLIENT.field_1761.method_2918(player, mob);
        mob.health = 15;
        TestGame.ticks(1);
        String hud = TestGame.text(TestGame.frame());
        assertTrue(hud.contains("QUABENO") && hud.contains("COMBO  1"), hud);
        Path backup = TestGame.RUN_DIR.resolve("config/quabeno-inventory-backup.json");
        Files.deleteIfExists(backup);
        QuabeNoClient.CONFIG.inventorySave = true;
        // The backup was deleted above, so its existence proves that this disconnect wrote it with
        // inventorySave on.
        CLIENT.disconnect();
        assertTrue(Files.exists(backup));
    }

    @Test
    void settingsSavedToConfigFile() throws Exception {
        TestGame.join(false);
        QuabeNoClient.CONFIG.hudX = 123;
        QuabeNoClient.CONFIG.zoom = true;
        QuabeNoClient.CONFIG.featureKeybinds.put("mini:Zoom", "MOUSE:3");
        QuabeNoClient.CONFIG.save();
        assertEquals(123, savedJson().get("hudX").getAsInt());
        // Reloads from disk into a new VisualConfig, so the zoom flag and the MOUSE:3 binding must
        // survive the round trip.
        VisualConfig loaded = VisualConfig.load();
        assertTrue(loaded.zoom);
        assertEquals(Map.of("mini:Zoom", "MOUSE:3"), loaded.featureKeybinds);
    }

    @Test
    void rightShiftMenuListsTogglesAndClickFlipsAndSaves() throws Exception {
        TestGame.join(false);
        rightShift();
        assertInstanceOf(QuabeNoScreen.class, CLIENT.field_1755);
        Set<String> drawn = new HashSet<>();
        // 25 frames, each followed by one notch down, collect every drawn text across up to 75
        // rows of scrolling.
        for (int i = 0; i < 25; i++) {
            drawn.addAll(TestGame.frame().texts);
            CLIENT.field_1729.onScroll(CLIENT.method_22683().method_4490(), 0, -1);
        }
        QuabeNoClient.FEATURE_TOGGLES.values().forEach(t -> assertTrue(drawn.contains(t.title()), t.title()));
        clickRow("mini:ArmorStatus", GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertTrue(QuabeNoClient.CONFIG.armorStatus);
        assertTrue(savedJson().get("armorStatus").getAsBoolean());
        rightShift();
        // Right Shift on the open menu closes it, leaving no screen.
        assertNull(CLIENT.field_1755);
    }

    @Test
    void featureKeyBindSetInPanelFlipsFeatureInGame() throws Exception {
        TestGame.join(false);
        rightShift();
        clickRow("mini:ArmorStatus", GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        QuabeNoScreen screen = (QuabeNoScreen) CLIENT.field_1755;
        assertTrue(screen.isFeatureSettingsOpen());
        rightShift(); // taken as the binding; the menu key is ignored while the panel is open
        assertSame(screen, CLIENT.field_1755);
        TestGame.key(GLFW.GLFW_KEY_K);
        // K has GLFW code 75; the binding is on disk as KEY:75 right after the key press.
        assertEquals("KEY:75", savedJson().getAsJsonObject("featureKeybinds").get("mini:ArmorStatus").getAsString());
        // Esc only closes the panel, so the next Right Shift closes the whole menu.
        TestGame.key(GLFW.GLFW_KEY_ESCAPE);
        rightShift();
        assertNull(CLIENT.field_1755);
        Assumptions.assumeTrue(System.getenv("DISPLAY") != null, "a real key press needs X11");
        // Holds the real K key until armorStatus turns on, proving the saved binding flips the
        // feature in game.
        TestGame.holdRealKey("k", () -> QuabeNoClient.CONFIG.armorStatus);
        assertTrue(QuabeNoClient.CONFIG.armorStatus);
        assertTrue(savedJson().get("armorStatus").getAsBoolean());
    }

    @Test
    void brightnessBoostRaisesGamma() {
        TestGame.join(false);
        class_7172<Double> gamma = CLIENT.field_1690.method_42473();
        double before = gamma.method_41753();
        try {
            gamma.method_41748(0.3);
            TestGame.ticks(1);
            assertEquals(0.3, gamma.method_41753());
            QuabeNoClient.CONFIG.brightnessBoost = true;
            TestGame.ticks(1);
            // With brightnessBoost on, one tick raises gamma from 0.3 to 1.0.
            assertEquals(1.0, gamma.method_41753());
        } finally {
            // Boost turned off and the original gamma put back even if an assert fails.
            QuabeNoClient.CONFIG.brightnessBoost = false;
            TestGame.ticks(1);
            gamma.method_41748(before);
        }
    }

    @Test
    void loadClampsAndFallsBackToDefaults() throws Exception {
        TestGame.join(false);
        Path file = TestGame.configFile();
        try {
            Files.createDirectories(file.getParent());
            Files.deleteIfExists(file);
            // A missing file, an empty file and truncated JSON all give the default hudX of 10.
            assertEquals(10, VisualConfig.load().hudX);
            for (String bad : new String[] {"", "{\"hudX\": 99,"}) {
                Files.writeString(file, bad);
                assertEquals(10, VisualConfig.load().hudX, bad);
            }
            Files.writeString(file, "{\"hudX\": 99, \"crosshairSize\": 50, \"crosshairGap\": 0, \"crosshairThickness\": 9,"
                    + " \"goldenAppleCooldownSeconds\": 0, \"featureKeybinds\": null}");
            VisualConfig c = VisualConfig.load();
            // hudX 99 is kept. crosshairSize 50, gap 0, thickness 9 and cooldown 0 come back as 8,
            // 2, 3 and 30, and a null featureKeybinds becomes an empty map. A cooldown of 500
            // below gives 180.
            assertEquals(List.of(99, 8, 2, 3, 30), List.of(c.hudX, c.crosshairSize, c.crosshairGap, c.crosshairThickness,
                    c.goldenAppleCooldownSeconds));
            assertEquals(Map.of(), c.featureKeybinds);
            Files.writeString(file, "{\"goldenAppleCooldownSeconds\": 500}");
            assertEquals(180, VisualConfig.load().goldenAppleCooldownSeconds);
        } finally {
            Files.deleteIfExists(file);
        }
    }

    @Test
    void saveFailureIsReportedInChat() throws Exception {
        class_746 player = TestGame.join(false);
        Path file = TestGame.configFile();
        Files.deleteIfExists(file);
        // A directory at the config path makes save fail.
        Files.createDirectories(file);
        try {
            QuabeNoClient.CONFIG.save();
            // The failure is not reported at once; exactly one chat message appears after the next
            // tick.
            assertTrue(player.messages.isEmpty());
            TestGame.ticks(1);
            assertEquals(1, player.messages.size());
            assertTrue(player.messages.get(0).getString().startsWith("QuabeNo: не удалось сохранить настройки"));
        } finally {
            // Files.delete removes the empty directory so the config file can be written again.
            Files.delete(file);
        }
    }
}
