/* Stand-in for Minecraft's InputUtil (net.minecraft.class_3675): input keys (keyboard or mouse button) and their
   translation keys such as "key.keyboard.w" or "key.mouse.left"; each type+code has one shared Key instance. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public class class_3675 {
    private static final Map<String, class_306> BY_NAME = new HashMap<>();
    private static final Map<Integer, String> KEY_NAMES = new HashMap<>();
    private static final String[] MOUSE_NAMES = {"left", "right", "middle"};

    static {
        for (int c = GLFW.GLFW_KEY_A; c <= GLFW.GLFW_KEY_Z; c++) KEY_NAMES.put(c, String.valueOf((char) (c + 32)));
        for (int c = GLFW.GLFW_KEY_0; c <= GLFW.GLFW_KEY_9; c++) KEY_NAMES.put(c, String.valueOf((char) c));
        for (int c = GLFW.GLFW_KEY_F1; c <= GLFW.GLFW_KEY_F25; c++) KEY_NAMES.put(c, "f" + (c - GLFW.GLFW_KEY_F1 + 1));
        KEY_NAMES.put(GLFW.GLFW_KEY_SPACE, "space");
        KEY_NAMES.put(GLFW.GLFW_KEY_ESCAPE, "escape");
        KEY_NAMES.put(GLFW.GLFW_KEY_ENTER, "enter");
        KEY_NAMES.put(GLFW.GLFW_KEY_TAB, "tab");
        KEY_NAMES.put(GLFW.GLFW_KEY_BACKSPACE, "backspace");
        KEY_NAMES.put(GLFW.GLFW_KEY_LEFT_SHIFT, "left.shift");
        KEY_NAMES.put(GLFW.GLFW_KEY_RIGHT_SHIFT, "right.shift");
        KEY_NAMES.put(GLFW.GLFW_KEY_LEFT_CONTROL, "left.control");
        KEY_NAMES.put(GLFW.GLFW_KEY_RIGHT_CONTROL, "right.control");
        KEY_NAMES.put(GLFW.GLFW_KEY_LEFT_ALT, "left.alt");
        KEY_NAMES.put(GLFW.GLFW_KEY_RIGHT_ALT, "right.alt");
        KEY_NAMES.put(GLFW.GLFW_KEY_UP, "up");
        KEY_NAMES.put(GLFW.GLFW_KEY_DOWN, "down");
        KEY_NAMES.put(GLFW.GLFW_KEY_LEFT, "left");
        KEY_NAMES.put(GLFW.GLFW_KEY_RIGHT, "right");
    }

    public static final class_306 UNKNOWN = class_307.field_1668.createFromCode(GLFW.GLFW_KEY_UNKNOWN);

    private class_3675() {
    }

    /**
     * A name this cannot resolve, such as an unknown prefix or a number that does not parse, gives
     * UNKNOWN in this stub, where the game throws.
     */
    public static class_306 method_15981(String translationKey) {
        class_306 known = BY_NAME.get(translationKey);
        if (known != null) return known;
        try {
            if (translationKey.startsWith("key.keyboard.scancode.")) return class_307.field_1671.createFromCode(Integer.parseInt(translationKey.substring(22)));
            if (translationKey.startsWith("key.keyboard.")) {
                String name = translationKey.substring(13);
                for (Map.Entry<Integer, String> entry : KEY_NAMES.entrySet()) {
                    if (entry.getValue().equals(name)) return class_307.field_1668.createFromCode(entry.getKey());
                }
                return class_307.field_1668.createFromCode(Integer.parseInt(name));
            }
            if (translationKey.startsWith("key.mouse.")) {
                String name = translationKey.substring(10);
                for (int button = 0; button < MOUSE_NAMES.length; button++) {
                    if (MOUSE_NAMES[button].equals(name)) return class_307.field_1672.createFromCode(button);
                }
                return class_307.field_1672.createFromCode(Integer.parseInt(name) - 1);
            }
        } catch (NumberFormatException ignored) {
        }
        return UNKNOWN;
    }

    public static class_306 method_15985(class_11908 input) {
        return input.comp_4795() == GLFW.GLFW_KEY_UNKNOWN ? class_307.field_1671.createFromCode(input.comp_4796()) : class_307.field_1668.createFromCode(input.comp_4795());
    }

    private static String nameOf(class_307 type, int code) {
        return switch (type) {
            // Codes not in KEY_NAMES, keypad keys among them, are named by their number here, so
            // GLFW_KEY_KP_0 becomes key.keyboard.320 where the game uses key.keyboard.keypad.0.
            case field_1668 -> "key.keyboard." + (code == GLFW.GLFW_KEY_UNKNOWN ? "unknown" : KEY_NAMES.getOrDefault(code, String.valueOf(code)));
            case field_1671 -> "key.keyboard.scancode." + code;
            case field_1672 -> "key.mouse." + (code >= 0 && code < MOUSE_NAMES.length ? MOUSE_NAMES[code] : String.valueOf(code + 1));
        };
    }

    public enum class_307 {
        field_1668,
        field_1671,
        field_1672;

        private final Map<Integer, class_306> keys = new HashMap<>();

        public class_306 createFromCode(int code) {
            synchronized (BY_NAME) {
                return keys.computeIfAbsent(code, c -> {
                    class_306 key = new class_306(nameOf(this, c), this, c);
                    BY_NAME.put(key.getTranslationKey(), key);
                    return key;
                });
            }
        }
    }

    public static final class class_306 {
        private final String translationKey;
        private final class_307 type;
        private final int code;

        private class_306(String translationKey, class_307 type, int code) {
            this.translationKey = translationKey;
            this.type = type;
            this.code = code;
        }

        public int method_1444() {
            return code;
        }

        public class_307 method_1442() {
            return type;
        }

        public String getTranslationKey() {
            return translationKey;
        }

        @Override
        public String toString() {
            return translationKey;
        }
    }
}
