/* Stand-in for Minecraft's Keyboard (net.minecraft.class_309): takes the GLFW key callback; presses reach the open
   screen first, then every key event sets (and a press counts) the key bindings bound to that key. */
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {
    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }

    public void onKey(long window, int key, int scancode, int action, int modifiers) {
        class_11908 input = new class_11908(key, scancode, modifiers);
        if (action != GLFW.GLFW_RELEASE && client.field_1755 != null) client.field_1755.method_25404(input);
        class_3675.class_306 boundKey = class_3675.method_15985(input);
        class_304.method_1416(boundKey, action != GLFW.GLFW_RELEASE);
        if (action == GLFW.GLFW_PRESS) class_304.method_1420(boundKey);
    }
}
