/* Stand-in for Minecraft's SharedConstants (net.minecraft.class_155): the game version the stand-ins model. */
package net.minecraft;

public class class_155 {
    private static final class_6489 GAME_VERSION = () -> "1.21.11";

    private class_155() {
    }

    public static class_6489 method_16673() {
        return GAME_VERSION;
    }
}
