/* Stand-in for Minecraft's ItemEntityRenderState (net.minecraft.class_10039): the render state of a dropped item. */
package net.minecraft;

public class class_10039 extends class_10428 {
    public float field_53435;

    public class_10039() {
    }
}
