/* Stand-in for Minecraft's PersistentProjectileEntity (net.minecraft.class_1665): an arrow-like projectile; concrete here so tests can make one. */
package net.minecraft;

public class class_1665 extends class_1297 {
    public class_1665(class_1937 world) {
        super(world);
        setDimensions(0.5F, 0.5F);
    }
}
