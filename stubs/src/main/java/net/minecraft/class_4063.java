/* Stand-in for Minecraft's CloudRenderMode (net.minecraft.class_4063): the clouds option values. */
package net.minecraft;

public enum class_4063 {
    field_18162,
    field_18163,
    field_18164
}
