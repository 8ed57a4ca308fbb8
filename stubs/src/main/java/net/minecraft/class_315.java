/* Stand-in for Minecraft's GameOptions (net.minecraft.class_315): the vanilla key bindings and the options the parts
   read or change, with vanilla defaults; `perspective` is stand-in-only (0 first person, 1 third person back, 2 front). */
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "movement"));
    private static final class_304.class_11900 GAMEPLAY = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "gameplay"));

    /**
     * Only these nine key bindings exist here, while Minecraft's GameOptions also holds the
     * hotbar, inventory, chat and other bindings.
     */
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_LEFT, GAMEPLAY);
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_RIGHT, GAMEPLAY);
    public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, GLFW.GLFW_KEY_W, MOVEMENT);
    public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, GLFW.GLFW_KEY_A, MOVEMENT);
    public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, GLFW.GLFW_KEY_S, MOVEMENT);
    public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, GLFW.GLFW_KEY_D, MOVEMENT);
    public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, GLFW.GLFW_KEY_SPACE, MOVEMENT);
    public final class_304 field_1832 = new class_304("key.sneak", class_3675.class_307.field_1668, GLFW.GLFW_KEY_LEFT_SHIFT, MOVEMENT);
    public final class_304 field_1867 = new class_304("key.sprint", class_3675.class_307.field_1668, GLFW.GLFW_KEY_LEFT_CONTROL, MOVEMENT);

    public boolean field_1842;
    public int perspective;

    private final class_7172<Double> gamma = new class_7172<>(0.5);
    private final class_7172<Integer> fov = new class_7172<>(70);
    private final class_7172<Integer> viewDistance = new class_7172<>(12);
    private final class_7172<class_4066> particles = new class_7172<>(class_4066.field_18197);
    private final class_7172<class_4063> clouds = new class_7172<>(class_4063.field_18164);

    /**
     * Takes no arguments and reads no file, unlike Minecraft's GameOptions, whose constructor
     * takes the client and the options folder and loads options.txt.
     */
    public class_315() {
    }

    public class_7172<Integer> method_41808() {
        return fov;
    }

    public class_7172<Double> method_42473() {
        return gamma;
    }

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }

    public class_7172<class_4066> method_42475() {
        return particles;
    }

    public class_7172<class_4063> method_42528() {
        return clouds;
    }
}
