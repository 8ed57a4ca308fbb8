/* Stand-in for Minecraft's ParticlesMode (net.minecraft.class_4066): the particles option values. */
package net.minecraft;

public enum class_4066 {
    field_18197,
    field_18198,
    field_18199
}
