/* Stand-in for Minecraft's TextRenderer (net.minecraft.class_327): a fixed-width font, 6 pixels per character. */
package net.minecraft;

public class class_327 {
    public static final int CHAR_WIDTH = 6;

    public class_327() {
    }

    /**
     * Formatting codes (§ plus one character) count 6 pixels per character here, while Minecraft
     * measures them as zero width.
     */
    public int method_1727(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public String method_27523(String text, int width) {
        int chars = Math.max(0, width / CHAR_WIDTH);
        if (text.codePointCount(0, text.length()) <= chars) return text;
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }
}
