/* Stand-in for Minecraft's InGameOverlayRenderer (net.minecraft.class_4603): when the player burns, draws the two
   first-person fire quads into the vertex consumers. */
package net.minecraft;

import org.joml.Quaternionf;

public class class_4603 {
    public static final class_1058 FIRE_SPRITE = new class_1058(class_2960.method_60655("minecraft", "block/fire_1"));

    private class_4603() {
    }

    /** Stand-in only: the host's overlay step (vanilla renderOverlays): the fire overlay when the player is on fire. */
    public static void renderOverlays(class_310 client, class_4587 matrices, class_4597 consumers) {
        if (client.field_1724 != null && client.field_1724.method_5809()) method_23070(matrices, consumers, FIRE_SPRITE);
    }

    private static void method_23070(class_4587 matrices, class_4597 consumers, class_1058 sprite) {
        for (int side = 0; side < 2; side++) {
            matrices.method_22903();
            matrices.method_46416(-(side * 2 - 1) * 0.24F, -0.3F, 0.0F);
            matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians((side * 2 - 1) * 10.0F)));
            consumers.submit("fire_overlay", sprite, matrices.peek());
            matrices.method_22909();
        }
    }
}
