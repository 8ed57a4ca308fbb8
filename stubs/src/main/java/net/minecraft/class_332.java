/* Stand-in for Minecraft's DrawContext (net.minecraft.class_332): paints fills (alpha-blended) into an ARGB image,
   draws textures as fills of their tint colour (textures are blank white) and records every texture id and string drawn. */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_332 {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    public final List<class_2960> textures = new ArrayList<>();

    public class_332(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int left = Math.max(0, Math.min(x1, x2)), right = Math.min(image.getWidth(), Math.max(x1, x2));
        int top = Math.max(0, Math.min(y1, y2)), bottom = Math.min(image.getHeight(), Math.max(y1, y2));
        int alpha = color >>> 24;
        if (alpha == 0) return;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) image.setRGB(x, y, blend(color, image.getRGB(x, y)));
        }
    }

    private static int blend(int src, int dst) {
        int sa = src >>> 24;
        if (sa == 255) return src;
        int da = dst >>> 24;
        int outA = sa + da * (255 - sa) / 255;
        if (outA == 0) return 0;
        int rgb = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int s = (src >> shift) & 0xFF, d = (dst >> shift) & 0xFF;
            int c = (s * sa + d * da * (255 - sa) / 255) / outA;
            rgb |= Math.min(255, c) << shift;
        }
        return outA << 24 | rgb;
    }

    public void method_25291(RenderPipeline pipeline, class_2960 sprite, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        textures.add(sprite);
        method_25294(x, y, x + width, y + height, color);
    }

    /**
     * Like the three string methods below, this only records the string: no pixels are painted, so
     * text never shows in the image, unlike the game's text drawing.
     */
    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        texts.add(text.getString());
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        texts.add(text);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        texts.add(text);
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
    }
}
