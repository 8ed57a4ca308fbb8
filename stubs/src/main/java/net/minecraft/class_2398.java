/*
 * Stand-in for Minecraft's ParticleTypes (net.minecraft.class_2398): the particle types the parts compare against, each a
 * distinct instance. The potion ones take an option effect in the game; here an effect of them is any class_2394 whose
 * method_10295 returns the type.
 */
package net.minecraft;

public final class class_2398 {
    public static final class_2396<class_2394> field_11245 = new class_2396<>(false) {};
    public static final class_2396<class_2394> field_11226 = new class_2396<>(false) {};
    public static final class_2396<class_2394> field_11213 = new class_2396<>(false) {};
    public static final class_2400 field_11236 = new class_2400(true);
    public static final class_2400 field_11221 = new class_2400(true);
    public static final class_2400 field_11237 = new class_2400(false);
    public static final class_2400 field_11251 = new class_2400(false);
    public static final class_2400 field_46911 = new class_2400(true);

    private class_2398() {
    }
}
