/* Stand-in for Minecraft's AbstractClientPlayerEntity (net.minecraft.class_742): a player in a client world. */
package net.minecraft;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world) {
        super(world);
    }
}
