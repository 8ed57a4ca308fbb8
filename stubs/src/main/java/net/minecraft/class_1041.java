/* Stand-in for Minecraft's Window (net.minecraft.class_1041): a real GLFW window without a client
   API; GLFW's null platform (hidden) when DISPLAY is unset, a visible X11 window otherwise. Scale factor 1. */
package net.minecraft;

import org.lwjgl.glfw.Callbacks;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

public class class_1041 {
    private static boolean glfwReady;

    private final long handle;
    private final int width;
    private final int height;
    private final int scale = 1;

    public class_1041(int width, int height, String title) {
        initGlfw();
        this.width = width;
        this.height = height;
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, headless() ? GLFW.GLFW_FALSE : GLFW.GLFW_TRUE);
        handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (handle == 0L) throw new IllegalStateException("GLFW could not create the window");
    }

    private static boolean headless() {
        String display = System.getenv("DISPLAY");
        return display == null || display.isEmpty();
    }

    private static synchronized void initGlfw() {
        if (glfwReady) return;
        GLFWErrorCallback.createPrint(System.err).set();
        if (headless()) GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not be initialised");
        glfwReady = true;
    }

    public long method_4490() {
        return handle;
    }

    public int method_4480() {
        return width;
    }

    public int method_4507() {
        return height;
    }

    public int method_4486() {
        return width / scale;
    }

    public int method_4502() {
        return height / scale;
    }

    /** Stand-in only: destroys the GLFW window (GLFW itself stays initialised for the JVM). */
    public void close() {
        Callbacks.glfwFreeCallbacks(handle);
        GLFW.glfwDestroyWindow(handle);
    }
}
