/* Stand-in for Minecraft's MinecraftClient (net.minecraft.class_310): the host loop. The constructor opens the GLFW
   window, wires its input callbacks to the keyboard and mouse and starts the mods through the loader stand-in;
   method_1574 is one client tick, renderFrame one frame; joinWorld / disconnect enter and leave a world. */
package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.standin.StandInLoader;
import org.lwjgl.glfw.GLFW;

public class class_310 implements Executor {
    private static class_310 instance;

    public final File field_1697;
    public final class_315 field_1690;
    public final class_327 field_1772;
    private final class_1041 window;
    public final class_312 field_1729;
    public final class_309 field_1774;
    public final class_757 field_1773;
    public final class_329 field_1705;
    public final class_702 field_1713;
    public final class_898 entityRenderDispatcher;
    public final class_916 itemRenderer;
    /**
     * A fixed counter gives every frame a tick delta of 1, so nothing is interpolated between
     * ticks; the game's own render counter is dynamic and reports how far into the current tick
     * the frame falls.
     */
    public final class_9779 tickCounter = new class_9779.Fixed(1.0F);

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public class_636 field_1761;
    public class_239 field_1765;
    public class_642 serverEntry;
    private class_634 networkHandler;
    private boolean singleplayer;

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int fps;
    private int framesThisSecond;
    private long secondStart = System.currentTimeMillis();

    public class_310(File runDirectory) {
        instance = this;
        field_1697 = runDirectory;
        field_1690 = new class_315();
        field_1772 = new class_327();
        window = new class_1041(854, 480, "Minecraft stand-in");
        field_1729 = new class_312(this);
        field_1774 = new class_309(this);
        field_1773 = new class_757(this);
        field_1705 = new class_329(this);
        field_1713 = new class_702();
        entityRenderDispatcher = new class_898();
        itemRenderer = new class_916();
        long handle = window.method_4490();
        GLFW.glfwSetKeyCallback(handle, (w, key, scancode, action, mods) -> field_1774.onKey(w, key, scancode, action, mods));
        GLFW.glfwSetMouseButtonCallback(handle, (w, button, action, mods) -> field_1729.onMouseButton(w, button, action, mods));
        GLFW.glfwSetCursorPosCallback(handle, (w, x, y) -> field_1729.onCursorPos(w, x, y));
        GLFW.glfwSetScrollCallback(handle, (w, h, v) -> field_1729.onScroll(w, h, v));
        StandInLoader.startClient();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void joinWorld(class_638 world, class_746 player, boolean singleplayer) {
        field_1687 = world;
        field_1724 = player;
        this.singleplayer = singleplayer;
        field_1761 = new class_636(this);
        networkHandler = new class_634(this);
    }

    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        field_1687 = null;
        field_1724 = null;
        field_1761 = null;
        networkHandler = null;
        field_1765 = null;
        singleplayer = false;
    }

    public void method_1574() {
        GLFW.glfwPollEvents();
        for (int queued = tasks.size(); queued > 0; queued--) tasks.poll().run();
        field_1773.method_3190(1.0F);
        if (field_1724 != null) field_1724.method_6007();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public class_332 renderFrame() {
        long now = System.currentTimeMillis();
        if (now - secondStart >= 1000L) {
            fps = framesThisSecond;
            framesThisSecond = 0;
            secondStart = now;
        }
        framesThisSecond++;
        class_332 context = new class_332(window.method_4486(), window.method_4502());
        field_1773.context = context;
        field_1773.method_3192(tickCounter, true);
        return context;
    }

    /**
     * Tasks are always queued here and run on the next method_1574, even when called from the
     * client thread, whereas the game's executor runs such a task at once when it is already on
     * its own thread and not inside its task loop.
     */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public boolean method_1542() {
        return singleplayer;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_1041 method_22683() {
        return window;
    }

    public int method_47599() {
        return fps;
    }

    /** Stand-in only: closes the GLFW window. */
    public void close() {
        window.close();
    }
}
