/* Stand-in for Minecraft's RenderTickCounter (net.minecraft.class_9779): the host renders whole ticks, so its
   counter (Fixed) always reports the same tick progress. */
package net.minecraft;

public interface class_9779 {
    float tickProgress();

    record Fixed(float tickProgress) implements class_9779 {
    }
}
