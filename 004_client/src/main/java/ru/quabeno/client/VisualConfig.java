/*
 * Holds every client toggle and setting as public fields, which Gson maps to and from
 * config/quabeno.json under the field_1697 directory. load reads the file, replaces a null
 * keybind map and clamps crosshair and cooldown numbers. It falls back to a fresh instance on a
 * missing file, null content or any exception, reporting an unreadable file and keeping a copy of
 * it as quabeno.json.bad. save writes the current fields back and reports an
 * I/O failure through method_7353 via execute. Field initializers give the defaults for both new
 * instances and keys absent from the JSON, because Gson builds the object through the no-arg
 * constructor.
 */
package ru.quabeno.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class VisualConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean customCrosshair = true;
    public boolean crosshairCenterDot = true;
    public int crosshairStyle = 0;
    public int crosshairColor = -1;
    /**
     * load clamps size and gap to 2..8 and thickness to 1..3; values set in code stay unclamped
     * until the next load.
     */
    public int crosshairSize = 2;
    public int crosshairGap = 2;
    public int crosshairThickness = 1;
    public boolean crosshairRedOnPlayer = true;

    public boolean hudEnabled = true;
    public boolean clientInfoHud = true;
    public boolean effectTimerHud = false;
    public boolean goldenAppleCooldownHud = false;
    /**
     * load turns 0 or a negative into 30 and clamps other values to 5..180, so 3 becomes 5 and 500
     * becomes 180.
     */
    public int goldenAppleCooldownSeconds = 30;
    public boolean showCoordinates = true;
    public boolean showFps = true;
    public boolean brightnessBoost = false;
    public boolean hitParticles = true;

    public boolean targetHud = true;
    public boolean damageNumbers = true;
    public boolean trajectoryPrediction = true;
    public boolean weaponTrails = true;
    public boolean comboCounter = true;
    public boolean tapFire = false;
    public boolean hitboxHelpers = false;

    public boolean fpsBoost = false;
    public boolean chunkOptimizer = false;
    public boolean memoryManager = false;
    public boolean autoMarkers = false;
    public boolean cooldowns = false;
    public boolean inventorySave = false;
    public boolean autoPotions = false;
    public boolean autoFood = false;
    public boolean targetCoordinates = false;
    /**
     * UtilityFeatures compares this trimmed and case-insensitively; a blank value turns the target
     * chip off.
     */
    public String targetNickname = "";

    public boolean freecam = false;
    public boolean zoom = false;
    public boolean thirdPersonFix = false;
    public boolean noClipCamera = false;
    public boolean cameraClip = false;
    public boolean entityCulling = false;
    public boolean entityEsp = false;
    public boolean waypoints = false;
    public boolean lowFire = false;
    public boolean noPotionEffects = false;
    public double waypointX;
    public double waypointY;
    public double waypointZ;
    public boolean waypointSet = false;

    public int hudX = 10;
    public int hudY = 10;
    public boolean hudEditor = false;
    public boolean keystrokes = false;
    public boolean cpsCounter = false;
    public boolean armorStatus = false;
    public boolean itemStats = false;
    public boolean directionHud = false;
    public boolean pingServerInfo = false;

    public boolean fpsMemoryDisplay = false;
    public boolean motionBlur = false;
    public boolean critParticles = true;
    public boolean itemPhysics = false;
    public boolean itemGlow = false;
    public boolean particleMultiplier = false;
    public boolean noHurtCam = false;
    public boolean noRender = false;
    public boolean noExplosionRender = false;
    public boolean customSky = false;
    public boolean timeChanger = false;
    public int clientTimeOfDay = 6000;
    public int hitParticleSize = 5;
    public int hitParticleLifetime = 20;

    /**
     * A JSON null here leaves the field null, which load replaces with an empty map.
     */
    public Map<String, String> featureKeybinds = new HashMap<>();

    public static VisualConfig load() {
        Path file = file();
        try {
            if (Files.exists(file)) {
                // fromJson returns null for empty content, which falls through to defaults.
                VisualConfig config = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), VisualConfig.class);
                if (config != null) {
                    if (config.featureKeybinds == null) config.featureKeybinds = new HashMap<>();
                    config.crosshairSize = Math.max(2,
                        Math.min(8, config.crosshairSize));
                    config.crosshairGap = Math.max(2, Math.min(8, config.crosshairGap));
                    config.crosshairThickness = Math.max(1,
                        Math.min(3, config.crosshairThickness));
                    config.goldenAppleCooldownSeconds = config.goldenAppleCooldownSeconds <= 0
                        ? 30 : Math.max(5, Math.min(180, config.goldenAppleCooldownSeconds));
                    return config;
                }
            }
        } catch (Exception exception) {
            // An unreadable file is reported and kept as quabeno.json.bad, so the next save does
            // not lose it.
            System.err.println("QuabeNo: не удалось прочитать настройки: " + exception);
            try {
                Files.copy(file, file.resolveSibling("quabeno.json.bad"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ignored) {
            }
        }
        // Reached on a missing file, a null parse or any exception, including malformed JSON; the
        // bad file itself is left untouched here.
        return new VisualConfig();
    }

    public void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            // The report is posted through execute, re-reads method_1551 when it runs and is
            // skipped if field_1724 is null then.
            class_310.method_1551().execute(() -> {
                if (class_310.method_1551().field_1724 != null) {
                    class_310.method_1551().field_1724.method_7353(class_2561.method_43470(
                        "QuabeNo: не удалось сохранить настройки: "
                            + exception.getMessage()
                    ), false);
                }
            });
        }
    }

    /**
     * Resolved on each call from method_1551().field_1697, so that instance must exist before load
     * or save runs.
     */
    private static Path file() {
        return class_310.method_1551().field_1697.toPath().resolve("config/quabeno.json");
    }
}
