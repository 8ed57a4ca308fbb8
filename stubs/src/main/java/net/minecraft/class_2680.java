/* Stand-in for Minecraft's BlockState (net.minecraft.class_2680): here only "air" or "solid". */
package net.minecraft;

public final class class_2680 {
    public static final class_2680 AIR = new class_2680(true);
    public static final class_2680 SOLID = new class_2680(false);

    private final boolean air;

    private class_2680(boolean air) {
        this.air = air;
    }

    public boolean method_26215() {
        return air;
    }

    @Override
    public String toString() {
        return air ? "Block{minecraft:air}" : "Block{solid}";
    }
}
