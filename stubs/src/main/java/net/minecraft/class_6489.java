/* Stand-in for Minecraft's GameVersion (net.minecraft.class_6489): the running game version's name. */
package net.minecraft;

public interface class_6489 {
    String comp_4025();
}
