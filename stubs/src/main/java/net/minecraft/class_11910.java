/* Stand-in for Minecraft's MouseInput (net.minecraft.class_11910): the mouse button and modifier bits of a click. */
package net.minecraft;

public record class_11910(int comp_4801, int comp_4797) {
}
