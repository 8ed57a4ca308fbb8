/* Stand-in for Minecraft's ParticleEffect (net.minecraft.class_2394): a particle to spawn, by its type. */
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
