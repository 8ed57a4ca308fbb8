package ru.quabeno.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;

/**
 * One stand-in client per test JVM, started as the host does (the loader agent calls QuabeNoClient from
 * fabric.mod.json), and a fresh small world per test.
 */
final class TestGame {
    static final Path RUN_DIR;
    static final class_310 CLIENT;
    static class_638 world;
    static class_746 player;

    static {
        try {
            RUN_DIR = Files.createTempDirectory("quabeno-run");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CLIENT = new class_310(RUN_DIR.toFile());
    }

    private TestGame() {
    }

    /** Leaves any world, closes any screen, resets the config to defaults, and joins a new world at 0 64 0. */
    static class_746 join(boolean singleplayer) {
        if (CLIENT.field_1687 != null) CLIENT.disconnect();
        CLIENT.method_1507(null);
        CLIENT.method_1574();
        QuabeNoClient.CONFIG = new VisualConfig();
        world = new class_638();
        player = new class_746(world);
        player.setPos(0, 64, 0);
        world.addEntity(player);
        CLIENT.joinWorld(world, player, singleplayer);
        return player;
    }

    static <T extends class_1297> T spawn(T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        world.addEntity(entity);
        return entity;
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) CLIENT.method_1574();
    }

    static class_332 frame() {
        return CLIENT.renderFrame();
    }

    static String text(class_332 context) {
        return String.join("\n", context.texts);
    }

    static void key(int key) {
        long window = CLIENT.method_22683().method_4490();
        CLIENT.field_1774.onKey(window, key, 0, GLFW.GLFW_PRESS, 0);
        CLIENT.field_1774.onKey(window, key, 0, GLFW.GLFW_RELEASE, 0);
    }

    /**
     * Holds a real X11 key (through xdotool, so GLFW's key state sees it) while ticking, until done says so or
     * 200 ticks pass; then releases it and ticks once more.
     */
    static void holdRealKey(String key, BooleanSupplier done) throws Exception {
        String window = Long.toString(GLFWNativeX11.glfwGetX11Window(CLIENT.method_22683().method_4490()));
        new ProcessBuilder("xdotool", "keydown", "--window", window, key).inheritIO().start().waitFor();
        try {
            for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
                Thread.sleep(10);
                ticks(1);
            }
        } finally {
            new ProcessBuilder("xdotool", "keyup", "--window", window, key).inheritIO().start().waitFor();
            ticks(1);
        }
    }

    static void mouse(double x, double y, int button, int action) {
        long window = CLIENT.method_22683().method_4490();
        CLIENT.field_1729.onCursorPos(window, x, y);
        CLIENT.field_1729.onMouseButton(window, button, action, 0);
    }

    static void click(double x, double y, int button) {
        mouse(x, y, button, GLFW.GLFW_PRESS);
        mouse(x, y, button, GLFW.GLFW_RELEASE);
    }

    static Path configFile() {
        return RUN_DIR.resolve("config/quabeno.json");
    }
}
