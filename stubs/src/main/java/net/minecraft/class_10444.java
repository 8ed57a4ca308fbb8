/* Stand-in for Minecraft's ItemRenderState (net.minecraft.class_10444): the item stack to draw, empty when none. */
package net.minecraft;

public class class_10444 {
    public class_1799 stack;

    public class_10444() {
    }

    public boolean method_65606() {
        return stack == null || stack.method_7960();
    }

    public void clear() {
        stack = null;
    }
}
