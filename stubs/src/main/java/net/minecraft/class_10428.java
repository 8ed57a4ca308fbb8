/* Stand-in for Minecraft's ItemStackEntityRenderState (net.minecraft.class_10428): an entity render state with an item. */
package net.minecraft;

public class class_10428 extends class_10017 {
    public class_10444 field_55310 = new class_10444();

    public class_10428() {
    }
}
