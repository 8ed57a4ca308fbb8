/*
 * Replaces the vanilla crosshair with one drawn from config values. Size, gap and thickness are
 * clamped, and a style number picks a shape built from filled rectangles. Every rectangle goes
 * through outlined, which paints a one-pixel black border behind the coloured fill. Vanilla's draw
 * is cancelled only after the custom one is finished; a missing config, a disabled option, an open
 * screen or field_1842 leave vanilla drawing as usual.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.quabeno.client.QuabeNoClient;
import ru.quabeno.client.VisualConfig;

@Mixin(class_329.class)
public abstract class InGameHudMixin {
    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void quabeno$customCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        VisualConfig config = QuabeNoClient.CONFIG; if (config == null || !config.customCrosshair) return;
        // Returns before drawing when a screen is open or field_1842 is set, so vanilla handles
        // those frames.
        class_310 client = class_310.method_1551(); if (client.field_1724 == null || client.field_1687 == null || client.field_1755 != null || client.field_1690.field_1842) return;
        // Whatever the config holds, arms stay 2 to 8 pixels long, gaps 2 to 8 and thickness 1 to
        // 3.
        int cx = client.method_22683().method_4486() / 2, cy = client.method_22683().method_4502() / 2; int s = clamp(config.crosshairSize, 2, 8), g = clamp(config.crosshairGap, 2, 8), t = clamp(config.crosshairThickness, 1, 3);
        // The red colour applies only when the crosshair target is an entity hit on another
        // player, never on the local player.
        boolean enemy = config.crosshairRedOnPlayer && client.field_1765 instanceof class_3966 hit && hit.method_17782() instanceof class_1657 player && player != client.field_1724;
        int color = enemy ? 0xFFFF3B3B : config.crosshairColor; int style = clamp(config.crosshairStyle, 0, 5);
        // Style 0 and any unmatched value fall to default arms. Style 1 widens the gap by half
        // (gap 4 becomes 6) and can add a centre dot. Style 2 draws one-pixel arms one shorter, 3
        // a square ring, 4 a small square and 5 a diagonal X.
        switch (style) {
            case 1 -> { int gap = Math.max(1, g / 2); drawArms(context, cx, cy, s, g + gap, t, color); if (config.crosshairCenterDot) drawCenterDot(context, cx, cy, color); }
            case 2 -> drawArms(context, cx, cy, Math.max(2, s - 1), g, 1, color);
            case 3 -> drawRing(context, cx, cy, s, g, t, color);
            case 4 -> outlined(context, cx - Math.max(2, t), cy - Math.max(2, t), cx + Math.max(2, t), cy + Math.max(2, t), color);
            case 5 -> drawPixelX(context, cx, cy, s, t, color);
            default -> drawArms(context, cx, cy, s, g, t, color);
        }
        // Cancelling only here means every early return above leaves the vanilla crosshair in
        // place.
        ci.cancel();
    }

    private static void drawCenterDot(class_332 context, int cx, int cy, int color) { context.method_25294(cx, cy, cx + 1, cy + 1, color); }

    /**
     * Each arm starts gap+1 pixels from the centre and extends size pixels. For example, cy=100,
     * gap=4, size=6 places the top arm from y=89 to y=95, and t=2 makes it span x=cx-1 to cx+1.
     */
    private static void drawArms(class_332 context, int cx, int cy, int size, int gap, int t, int color) {
        int x1 = cx - t / 2, x2 = x1 + t, y1 = cy - t / 2, y2 = y1 + t, near = gap + 1;
        outlined(context, x1, cy - near - size, x2, cy - near, color); outlined(context, x1, cy + near, x2, cy + near + size, color);
        outlined(context, cx - near - size, y1, cx - near, y2, color); outlined(context, cx + near, y1, cx + near + size, y2, color);
    }

    private static void drawRing(class_332 context, int cx, int cy, int size, int gap, int t, int color) {
        // r is at least 3 and w at most half of r, so the side bars keep a positive height between
        // the top and bottom edges. Size 6 and gap 4 give r=11.
        int r = Math.max(3, size + gap + 1), w = Math.max(1, Math.min(t, r / 2));
        outlined(context, cx - r, cy - r, cx + r, cy - r + w, color); outlined(context, cx - r, cy + r - w, cx + r, cy + r, color);
        outlined(context, cx - r, cy - r + w, cx - r + w, cy + r - w, color); outlined(context, cx + r - w, cy - r + w, cx + r, cy + r - w, color);
    }

    private static void drawPixelX(class_332 context, int cx, int cy, int size, int t, int color) {
        // Draws n squares of side p along each diagonal, with offsets starting at -(n/2). With n=4
        // and p=1 the offsets run -2 to 1, covering -2 to 2, so the X is centred on cx, cy.
        int n = Math.max(2, size), p = Math.max(1, t), start = -(n / 2);
        for (int i = 0; i < n; i++) {
            int a = start + i;
            outlined(context, cx + a * p, cy + a * p, cx + (a + 1) * p, cy + (a + 1) * p, color);
            outlined(context, cx + a * p, cy - (a + 1) * p, cx + (a + 1) * p, cy - a * p, color);
        }
    }

    private static void drawCorners(class_332 context, int cx, int cy, int size, int gap, int t, int color) {
        int left = cx - gap - size, right = cx + gap + size, top = cy - gap - size, bottom = cy + gap + size;
        int innerLeft = cx - gap, innerRight = cx + gap, innerTop = cy - gap, innerBottom = cy + gap;
        outlined(context, left, top, left + size, top + t, color); outlined(context, left, top, left + t, innerTop, color);
        outlined(context, innerRight, top, right, top + t, color); outlined(context, right - t, top, right, innerTop, color);
        outlined(context, left, bottom - t, left + size, bottom, color); outlined(context, left, innerBottom, left + t, bottom, color);
        outlined(context, innerRight, bottom - t, right, bottom, color); outlined(context, right - t, innerBottom, right, bottom, color);
    }

    private static void outlined(class_332 context, int x1, int y1, int x2, int y2, int color) {
        // Rectangles with no width or height are skipped, so no stray black border appears.
        // Otherwise a black box one pixel larger on every side is drawn first and the colour goes
        // on top.
        if (x2 <= x1 || y2 <= y1) return; context.method_25294(x1 - 1, y1 - 1, x2 + 1, y2 + 1, 0xFF000000); context.method_25294(x1, y1, x2, y2, color);
    }

    private static int clamp(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }
}
