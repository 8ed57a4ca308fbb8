/* Stand-in for Minecraft's InGameHud (net.minecraft.class_329): draws the vanilla crosshair (a small white plus at the
   screen centre), then fires Fabric's HudRenderCallback. */
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        method_1736(context, tickCounter);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    private void method_1736(class_332 context, class_9779 tickCounter) {
        int cx = client.method_22683().method_4486() / 2, cy = client.method_22683().method_4502() / 2;
        context.method_25294(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
        context.method_25294(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
    }
}
