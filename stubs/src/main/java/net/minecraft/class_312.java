/* Stand-in for Minecraft's Mouse (net.minecraft.class_312): takes the GLFW mouse callbacks; a press goes to the open
   screen, or with no screen to the mouse-button key bindings; keeps the cursor position in window pixels. */
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_312 {
    private final class_310 client;
    private double x;
    private double y;

    public class_312(class_310 client) {
        this.client = client;
    }

    public void onMouseButton(long window, int button, int action, int mods) {
        method_1601(window, new class_11910(button, mods), action);
    }

    private void method_1601(long window, class_11910 input, int action) {
        class_437 screen = client.field_1755;
        if (screen != null) {
            // While a screen is open only presses reach it and releases are dropped in this stub,
            // where the game passes a release to the screen as a mouse release.
            if (action == GLFW.GLFW_PRESS) screen.method_25402(new class_11909(scaledX(), scaledY(), input), false);
            return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1672.createFromCode(input.comp_4801());
        if (action == GLFW.GLFW_PRESS) {
            class_304.method_1416(key, true);
            class_304.method_1420(key);
        } else if (action == GLFW.GLFW_RELEASE) {
            class_304.method_1416(key, false);
        }
    }

    public void onCursorPos(long window, double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void onScroll(long window, double horizontal, double vertical) {
        if (client.field_1755 != null) client.field_1755.method_25401(scaledX(), scaledY(), horizontal, vertical);
    }

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    private double scaledX() {
        return x * client.method_22683().method_4486() / client.method_22683().method_4480();
    }

    private double scaledY() {
        return y * client.method_22683().method_4502() / client.method_22683().method_4507();
    }
}
