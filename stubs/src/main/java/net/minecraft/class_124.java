/* Stand-in for Minecraft's Formatting (net.minecraft.class_124): text formatting codes (only those the parts use). */
package net.minecraft;

public enum class_124 {
    field_1067
}
