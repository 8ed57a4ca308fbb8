/* Stand-in for Minecraft's EntityRenderState (net.minecraft.class_10017): per-frame entity values for a renderer. */
package net.minecraft;

public class class_10017 {
    public float field_53328;
    public int field_61821;
    public double x;
    public double y;
    public double z;

    public class_10017() {
    }
}
