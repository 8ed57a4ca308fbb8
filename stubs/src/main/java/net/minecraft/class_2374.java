/* Stand-in for Minecraft's Position (net.minecraft.class_2374): a read-only x, y, z point. */
package net.minecraft;

public interface class_2374 {
    double method_10216();

    double method_10214();

    double method_10215();
}
