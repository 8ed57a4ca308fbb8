/* Stand-in for Minecraft's Particle (net.minecraft.class_703): the effect, position and velocity of a spawned particle. */
package net.minecraft;

public class class_703 {
    public final class_2394 effect;
    public final double x, y, z, velocityX, velocityY, velocityZ;

    public class_703(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        this.effect = effect;
        this.x = x;
        this.y = y;
        this.z = z;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.velocityZ = velocityZ;
    }
}
