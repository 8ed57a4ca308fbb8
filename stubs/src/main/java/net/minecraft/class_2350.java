/* Stand-in for Minecraft's Direction (net.minecraft.class_2350): the six block faces. */
package net.minecraft;

public enum class_2350 {
    field_11033("down"),
    field_11036("up"),
    field_11043("north"),
    field_11035("south"),
    field_11039("west"),
    field_11034("east");

    private final String name;

    class_2350(String name) {
        this.name = name;
    }

    public String method_15434() {
        return name;
    }

    /** Horizontal facing for a yaw in degrees: 0 south, 90 west, 180 north, 270 east. */
    public static class_2350 method_10150(double yaw) {
        class_2350[] horizontal = {field_11035, field_11039, field_11043, field_11034};
        return horizontal[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }
}
