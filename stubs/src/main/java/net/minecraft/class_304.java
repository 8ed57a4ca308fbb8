/* Stand-in for Minecraft's KeyBinding (net.minecraft.class_304): a named binding to one input key with a pressed state
   and a press count; every constructed binding is kept in ALL, and the keyboard and mouse feed them by key. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_11900 category;
    private final class_3675.class_306 boundKey;
    private boolean field_1653;
    private int field_1661;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.category = category;
        this.boundKey = type.createFromCode(code);
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public static void method_1420(class_3675.class_306 key) {
        for (class_304 binding : boundTo(key)) binding.field_1661++;
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        for (class_304 binding : boundTo(key)) binding.method_23481(pressed);
    }

    private static List<class_304> boundTo(class_3675.class_306 key) {
        List<class_304> result = new ArrayList<>();
        synchronized (ALL) {
            for (class_304 binding : ALL) if (binding.boundKey == key) result.add(binding);
        }
        return result;
    }

    public boolean method_1436() {
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }

    public boolean method_1434() {
        return field_1653;
    }

    public void method_23481(boolean pressed) {
        field_1653 = pressed;
    }

    public String method_1428() {
        return boundKey.getTranslationKey();
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public class_11900 getCategory() {
        return category;
    }

    public record class_11900(class_2960 comp_4879) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
