/* Stand-in for Minecraft's StatusEffects (net.minecraft.class_1294): the effect entries the parts use. */
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5915 = class_6880.of(new class_1291("Instant Health"));
    public static final class_6880<class_1291> field_5924 = class_6880.of(new class_1291("Regeneration"));

    private class_1294() {
    }
}
