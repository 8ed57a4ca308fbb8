/* Stand-in for Minecraft's BlockEntity (net.minecraft.class_2586): data attached to one block position. */
package net.minecraft;

public abstract class class_2586 {
    private final class_2338 pos;

    public class_2586(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 method_11016() {
        return pos;
    }
}
