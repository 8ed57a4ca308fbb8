package ru.quabeno.client;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_10799;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_640;

import org.lwjgl.glfw.GLFW;

public final class QuabeNoClient implements ClientModInitializer {
    public static VisualConfig CONFIG;
    private static class_304 openMenu;
    private static class_304 freecamToggle;
    private static class_304 zoomHold;
    private static class_304 waypointSave;
    private static Double gammaBeforeBoost;

    record FeatureToggle(String title, BooleanSupplier get, Consumer<Boolean> set) {}

    static final Map<String, FeatureToggle> FEATURE_TOGGLES = new HashMap<>();
    private static final Map<String, Boolean> PREVIOUS_BIND_STATE = new HashMap<>();

    private static final class_304.class_11900 MAIN_CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("quabeno", "main"));
    private static final class_304.class_11900 CAMERA_CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("quabeno", "camera"));

    public static final class_2960 LAUNCHER_ICON = class_2960.method_60655("quabeno", "textures/gui/quabeno-icon.png");
    public static final class_2960 HUD_PILL = class_2960.method_60655("quabeno", "textures/gui/pill.png");
    public static final class_2960 SWITCH_CIRCLE = class_2960.method_60655("quabeno", "textures/gui/circle.png");

    @Override
    public void onInitializeClient() {
        CONFIG = VisualConfig.load();
        registerFeatureToggles();
        openMenu = KeyBindingHelper.registerKeyBinding(
                new class_304("key.quabeno.open_menu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_RIGHT_SHIFT, MAIN_CATEGORY));
        freecamToggle = KeyBindingHelper.registerKeyBinding(
                new class_304("key.quabeno.freecam", class_3675.class_307.field_1668, GLFW.GLFW_KEY_F6, CAMERA_CATEGORY));
        zoomHold = KeyBindingHelper.registerKeyBinding(
                new class_304("key.quabeno.zoom", class_3675.class_307.field_1668, GLFW.GLFW_KEY_C, CAMERA_CATEGORY));
        waypointSave = KeyBindingHelper.registerKeyBinding(
                new class_304("key.quabeno.waypoint", class_3675.class_307.field_1668, GLFW.GLFW_KEY_B, MAIN_CATEGORY));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            pollFeatureBindings(client);
            while (openMenu.method_1436()) {
                // The menu key is ignored while a feature settings panel is open
                if (!(client.field_1755 instanceof QuabeNoScreen screen) || !screen.isFeatureSettingsOpen()) {
                    if (client.field_1755 instanceof QuabeNoScreen) client.field_1755.method_25419();
                    else client.method_1507(new QuabeNoScreen(client.field_1755));
                }
            }

            if (CONFIG.brightnessBoost && client.field_1690.method_42473().method_41753() < 1.0D) {
                gammaBeforeBoost = client.field_1690.method_42473().method_41753();
                client.field_1690.method_42473().method_41748(1.0D);
            } else if (!CONFIG.brightnessBoost && gammaBeforeBoost != null) {
                // The gamma the boost replaced comes back once the boost is off.
                client.field_1690.method_42473().method_41748(gammaBeforeBoost);
                gammaBeforeBoost = null;
            }
            CombatVisuals.tick(client);
            UtilityFeatures.tick(client);
            HudFeatures.tick(client);
            boolean freecamPressed = false;
            boolean waypointPressed = false;
            while (freecamToggle.method_1436()) freecamPressed = !freecamPressed;
            while (waypointSave.method_1436()) waypointPressed = true;
            CameraFeatures.tick(client, freecamPressed, waypointPressed, zoomHold.method_1434());
        });
        CombatVisuals.register();
        UtilityFeatures.register();
        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            class_310 client = class_310.method_1551();
            renderHud(client, context);
            HudFeatures.render(client, context);
            CombatVisuals.render(client, context);
            UtilityFeatures.render(client, context);
            EspFeature.render(client, context);
        });
    }

    private static void registerFeatureToggles() {
        add("crosshair", "Улучшенный прицел", () -> CONFIG.customCrosshair, v -> CONFIG.customCrosshair = v);
        add("tapFire", "Tap-fire", () -> CONFIG.tapFire, v -> CONFIG.tapFire = v);
        add("hitbox", "Hitbox Helpers", () -> CONFIG.hitboxHelpers, v -> CONFIG.hitboxHelpers = v);
        add("redOnPlayer", "Красный на игроках", () -> CONFIG.crosshairRedOnPlayer, v -> CONFIG.crosshairRedOnPlayer = v);
        add("centerDot", "Точка в центре", () -> CONFIG.crosshairCenterDot, v -> CONFIG.crosshairCenterDot = v);
        addMini("FPS Boost", "FPS Boost", () -> CONFIG.fpsBoost, v -> CONFIG.fpsBoost = v);
        addMini("Chunk Optimizer", "Chunk Optimizer", () -> CONFIG.chunkOptimizer, v -> CONFIG.chunkOptimizer = v);
        addMini("Memory Manager", "Memory Manager", () -> CONFIG.memoryManager, v -> CONFIG.memoryManager = v);
        addMini("Freecam", "Freecam", () -> CONFIG.freecam, v -> CONFIG.freecam = v);
        addMini("Zoom", "Zoom", () -> CONFIG.zoom, v -> CONFIG.zoom = v);
        addMini("ThirdPersonFix", "ThirdPersonFix", () -> CONFIG.thirdPersonFix, v -> CONFIG.thirdPersonFix = v);
        addMini("NoClipCamera", "NoClipCamera", () -> CONFIG.noClipCamera, v -> CONFIG.noClipCamera = v);
        addMini("CameraClip", "CameraClip", () -> CONFIG.cameraClip, v -> CONFIG.cameraClip = v);
        addMini("EntityCulling", "EntityCulling", () -> CONFIG.entityCulling, v -> CONFIG.entityCulling = v);
        addMini("ESP", "ESP", () -> CONFIG.entityEsp, v -> CONFIG.entityEsp = v);
        addMini("Waypoints", "Waypoints", () -> CONFIG.waypoints, v -> CONFIG.waypoints = v);
        addMini("LowFire", "LowFire", () -> CONFIG.lowFire, v -> CONFIG.lowFire = v);
        addMini("NoPotionEffects", "NoPotionEffects", () -> CONFIG.noPotionEffects, v -> CONFIG.noPotionEffects = v);
        addMini("Повышенная яркость", "Повышенная яркость", () -> CONFIG.brightnessBoost, v -> CONFIG.brightnessBoost = v);
        add("autoMarkers", "Авто-метки предметов", () -> CONFIG.autoMarkers, v -> CONFIG.autoMarkers = v);
        add("cooldowns", "Кулдауны", () -> CONFIG.cooldowns, v -> CONFIG.cooldowns = v);
        add("inventorySave", "PvP-сейв", () -> CONFIG.inventorySave, v -> CONFIG.inventorySave = v);
        add("autoPotions", "Авто-зелья", () -> CONFIG.autoPotions, v -> CONFIG.autoPotions = v);
        add("autoFood", "Авто-еда", () -> CONFIG.autoFood, v -> CONFIG.autoFood = v);
        add("targetCoordinates", "Координаты по нику", () -> CONFIG.targetCoordinates, v -> CONFIG.targetCoordinates = v);
        addMini("HUD Editor", "HUD Editor", () -> CONFIG.hudEditor, v -> CONFIG.hudEditor = v);
        addMini("Keystrokes", "Keystrokes", () -> CONFIG.keystrokes, v -> CONFIG.keystrokes = v);
        addMini("CPS Counter", "CPS Counter", () -> CONFIG.cpsCounter, v -> CONFIG.cpsCounter = v);
        addMini("ArmorStatus", "ArmorStatus", () -> CONFIG.armorStatus, v -> CONFIG.armorStatus = v);
        addMini("ItemStats / HotbarStats", "ItemStats / HotbarStats", () -> CONFIG.itemStats, v -> CONFIG.itemStats = v);
        addMini("Coordinates", "Coordinates", () -> CONFIG.showCoordinates, v -> CONFIG.showCoordinates = v);
        addMini("CustomCrosshair", "CustomCrosshair", () -> CONFIG.customCrosshair, v -> CONFIG.customCrosshair = v);
        addMini("FPS Display", "FPS Display", () -> CONFIG.fpsMemoryDisplay, v -> CONFIG.fpsMemoryDisplay = v);
        addMini("DirectionHUD", "DirectionHUD", () -> CONFIG.directionHud, v -> CONFIG.directionHud = v);
        addMini("Ping / ServerInfo", "Ping / ServerInfo", () -> CONFIG.pingServerInfo, v -> CONFIG.pingServerInfo = v);
        addMini("Виджет QuabeNo", "Виджет QuabeNo", () -> CONFIG.hudEnabled, v -> CONFIG.hudEnabled = v);
        addMini("FPS Display (compact)", "FPS Display (compact)", () -> CONFIG.showFps, v -> CONFIG.showFps = v);
        addMini("Панель FPS и пинга", "Панель FPS и пинга", () -> CONFIG.clientInfoHud, v -> CONFIG.clientInfoHud = v);
        addMini("Таймер эффектов", "Таймер эффектов", () -> CONFIG.effectTimerHud, v -> CONFIG.effectTimerHud = v);
        addMini("Кулдаун золотого яблока", "Кулдаун золотого яблока", () -> CONFIG.goldenAppleCooldownHud, v -> CONFIG.goldenAppleCooldownHud = v);
        addMini("MotionBlur", "MotionBlur", () -> CONFIG.motionBlur, v -> CONFIG.motionBlur = v);
        addMini("HitParticles", "HitParticles", () -> CONFIG.hitParticles, v -> CONFIG.hitParticles = v);
        addMini("CritParticles", "CritParticles", () -> CONFIG.critParticles, v -> CONFIG.critParticles = v);
        addMini("ItemPhysics", "ItemPhysics", () -> CONFIG.itemPhysics, v -> CONFIG.itemPhysics = v);
        addMini("ItemGlow", "ItemGlow", () -> CONFIG.itemGlow, v -> CONFIG.itemGlow = v);
        addMini("ParticleMultiplier", "ParticleMultiplier", () -> CONFIG.particleMultiplier, v -> CONFIG.particleMultiplier = v);
        addMini("NoHurtCam", "NoHurtCam", () -> CONFIG.noHurtCam, v -> CONFIG.noHurtCam = v);
        addMini("NoRender", "NoRender", () -> CONFIG.noRender, v -> CONFIG.noRender = v);
        addMini("NoExplosionRender", "NoExplosionRender", () -> CONFIG.noExplosionRender, v -> CONFIG.noExplosionRender = v);
        addMini("CustomSky", "CustomSky", () -> CONFIG.customSky, v -> CONFIG.customSky = v);
        addMini("TimeChanger", "TimeChanger", () -> CONFIG.timeChanger, v -> CONFIG.timeChanger = v);
        addMini("HUD цели", "HUD цели", () -> CONFIG.targetHud, v -> CONFIG.targetHud = v);
        addMini("Числа урона", "Числа урона", () -> CONFIG.damageNumbers, v -> CONFIG.damageNumbers = v);
        addMini("Траектория и следы", "Траектория и следы", () -> CONFIG.trajectoryPrediction, v -> CONFIG.trajectoryPrediction = v);
        addMini("Следы оружия", "Следы оружия", () -> CONFIG.weaponTrails, v -> CONFIG.weaponTrails = v);
        addMini("Счётчик комбо", "Счётчик комбо", () -> CONFIG.comboCounter, v -> CONFIG.comboCounter = v);
        add("brightness", "Повышенная яркость", () -> CONFIG.brightnessBoost, v -> CONFIG.brightnessBoost = v);
    }

    private static void addMini(String title, String display, BooleanSupplier get, Consumer<Boolean> set) {
        add("mini:" + title, display, get, set);
    }

    private static void add(String id, String title, BooleanSupplier get, Consumer<Boolean> set) {
        FEATURE_TOGGLES.put(id, new FeatureToggle(title, get, set));
    }

    public static void registerFeatureToggle(String id, String title, BooleanSupplier get, Consumer<Boolean> set) {
        FEATURE_TOGGLES.put(id, new FeatureToggle(title, get, set));
    }

    private static void pollFeatureBindings(class_310 client) {
        if (CONFIG.featureKeybinds == null) return;
        long window = client.method_22683().method_4490();
        boolean gameplayFocused = client.field_1755 == null && client.field_1724 != null && client.field_1687 != null;
        for (Map.Entry<String, String> entry : CONFIG.featureKeybinds.entrySet()) {
            String id = entry.getKey();
            FeatureToggle feature = FEATURE_TOGGLES.get(id);
            if (feature == null) continue;
            boolean down = gameplayFocused && isBindingDown(window, entry.getValue());
            boolean wasDown = PREVIOUS_BIND_STATE.getOrDefault(id, false);
            PREVIOUS_BIND_STATE.put(id, down);
            // The freecam key binding is handled by the dedicated key mapping, so skip it here
            if (down && !wasDown && !(id.equals("mini:Freecam") && ("KEY:" + GLFW.GLFW_KEY_F6).equals(entry.getValue()))) {
                feature.set().accept(!feature.get().getAsBoolean());
                CONFIG.save();
            }
        }
    }

    private static boolean isBindingDown(long window, String binding) {
        if (binding == null) return false;
        try {
            int separator = binding.indexOf(':');
            if (separator <= 0) return false;
            int code = Integer.parseInt(binding.substring(separator + 1));
            return switch (binding.substring(0, separator)) {
                case "KEY" -> code >= 0 && GLFW.glfwGetKey(window, code) == GLFW.GLFW_PRESS;
                case "MOUSE" -> code >= 0 && GLFW.glfwGetMouseButton(window, code) == GLFW.GLFW_PRESS;
                default -> false;
            };
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    private static void renderHud(class_310 client, class_332 context) {
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842) return;
        if (CONFIG.clientInfoHud) renderClientInfoBar(client, context);
        if (!CONFIG.hudEnabled) return;
        int width = HudFeatures.widgetWidth(client);
        int height = 34;
        int x = Math.max(0, Math.min(client.method_22683().method_4486() - width, CONFIG.hudX));
        int y = Math.max(0, Math.min(client.method_22683().method_4502() - height, CONFIG.hudY));
        context.method_25291(class_10799.field_56883, HUD_PILL, x - 1, y - 1, 0, 0, width + 2, height + 2, 512, 128, 0xBB7B43A7);
        context.method_25291(class_10799.field_56883, HUD_PILL, x, y, 0, 0, width, height, 512, 128, 0xE90B0911);
        context.method_25291(class_10799.field_56883, LAUNCHER_ICON, x + 8, y + 8, 0, 0, 18, 18, 256, 256, 0xFFFFFFFF);
        String text = client.field_1772.method_27523(HudFeatures.widgetText(client), width - 58);
        context.method_27535(client.field_1772, class_2561.method_43470(text).method_27692(class_124.field_1067), x + 34, y + 12, 0xFFF7F1FF);
    }

    private static void renderClientInfoBar(class_310 client, class_332 context) {
        int width = 304;
        int height = 34;
        int x = (client.method_22683().method_4486() - width) / 2;
        int y = 7;
        context.method_25291(class_10799.field_56883, HUD_PILL, x - 2, y - 1, 0, 0, width + 4, height + 2, 512, 128, 0xAA7D42B1);
        context.method_25291(class_10799.field_56883, HUD_PILL, x, y, 0, 0, width, height, 512, 128, 0xE90B0911);
        context.method_25291(class_10799.field_56883, LAUNCHER_ICON, x + 8, y + 8, 0, 0, 18, 18, 256, 256, 0xFFFFFFFF);
        context.method_27535(client.field_1772, class_2561.method_43470("QUABENO").method_27692(class_124.field_1067), x + 32, y + 12, 0xFFF7F1FF);
        context.method_25294(x + 116, y + 8, x + 117, y + height - 8, 0x557A5B9B);
        context.method_25294(x + 204, y + 8, x + 205, y + height - 8, 0x557A5B9B);
        int fps = client.method_47599();
        String ping = "—";
        if (client.method_1562() != null) {
            class_640 entry = client.method_1562().method_2871(client.field_1724.method_5667());
            if (entry != null) ping = entry.method_2959() + " ms";
        }
        context.method_27535(client.field_1772, class_2561.method_43470("FPS  " + fps).method_27692(class_124.field_1067), x + 130, y + 12, 0xFFE9D9FF);
        context.method_27535(client.field_1772, class_2561.method_43470("PING  " + ping).method_27692(class_124.field_1067), x + 218, y + 12, 0xFFE9D9FF);
    }

    static void fillRounded(class_332 context, int x, int y, int width, int height, int radius, int color) {
        if (width <= 0 || height <= 0) return;
        int r = Math.min(radius, Math.min(width, height) / 2);
        for (int row = 0; row < height; row++) {
            int inset = 0;
            if (row < r) {
                inset = r - (int) Math.floor(Math.sqrt(Math.max(0, r * r - (r - row) * (r - row))));
            } else if (row >= height - r) {
                int dy = height - 1 - row;
                inset = r - (int) Math.floor(Math.sqrt(Math.max(0, r * r - (r - dy) * (r - dy))));
            }
            context.method_25294(x + inset, y + row, x + width - inset, y + row + 1, color);
        }
    }
}
