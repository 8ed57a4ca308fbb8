/* Stand-in for Minecraft's GameRenderer (net.minecraft.class_757): renders one frame of the host loop (camera, hurt
   tilt, visible entities with dropped items through the item renderer, fire overlay, HUD, open screen) and holds the
   post-processor id. What the frame produced stays readable in the public fields until the next frame. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_4604 frustum = new class_4604();
    private class_2960 postProcessorId;
    private class_746 trackedPlayer;
    private float lastHealth;
    /** Frames of hurt tilt left: set to 10 when the player's health drops, counted down each frame. */
    public int hurtTime;

    /** The DrawContext of the frame (set by class_310.renderFrame, or made here when null). */
    public class_332 context;
    /** The view matrices of the last frame, after the hurt tilt. */
    public class_4587 viewMatrices = new class_4587();
    public class_4597.Recording consumers = new class_4597.Recording();
    public class_11659.Recording queue = new class_11659.Recording();
    public final class_12075 cameraState = new class_12075();
    /** The entities that passed shouldRender in the last frame. */
    public List<class_1297> renderedEntities = new ArrayList<>();

    public class_757(class_310 client) {
        this.client = client;
    }

    /**
     * updateCrosshairTarget: what the player looks at within its interaction range. The look ray is sampled every
     * 0.05 up to the first solid block; the first entity whose box holds a sample wins, else the block hit (or MISS).
     */
    public void method_3190(float tickProgress) {
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null) {
            client.field_1765 = null;
            return;
        }
        class_243 eye = player.method_33571();
        class_243 end = eye.method_1019(player.method_5828(tickProgress).method_1021(player.method_55755()));
        class_3965 block = client.field_1687.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
        double reach = Math.sqrt(block.method_17784().method_1025(eye));
        class_243 step = end.method_1020(eye).method_1029().method_1021(0.05);
        for (double travelled = 0.0; travelled <= reach; travelled += 0.05) {
            class_243 point = eye.method_1019(step.method_1021(travelled / 0.05));
            for (class_1297 entity : client.field_1687.entities) {
                class_238 box = entity.method_5829();
                if (entity != player && entity.method_5805() && point.field_1352 >= box.field_1323 && point.field_1352 <= box.field_1320
                        && point.field_1351 >= box.field_1322 && point.field_1351 <= box.field_1325 && point.field_1350 >= box.field_1321 && point.field_1350 <= box.field_1324) {
                    client.field_1765 = new class_3966(entity, point);
                    return;
                }
            }
        }
        client.field_1765 = block;
    }

    public void method_3192(class_9779 tickCounter, boolean tick) {
        float tickProgress = tickCounter.tickProgress();
        class_1041 window = client.method_22683();
        if (context == null) context = new class_332(window.method_4486(), window.method_4502());
        viewMatrices = new class_4587();
        consumers = new class_4597.Recording();
        queue = new class_11659.Recording();
        renderedEntities = new ArrayList<>();
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        if (player != null && world != null) {
            int perspective = client.field_1690.perspective;
            camera.method_19321(world, player, perspective != 0, perspective == 2, tickProgress);
            updateHurtTime(player);
            method_3198(viewMatrices, tickProgress);
            class_243 cam = camera.method_71156();
            cameraState.field_63077 = class_2338.method_49638(cam);
            cameraState.field_63078 = cam;
            cameraState.field_63079 = true;
            cameraState.field_63080 = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
            cameraState.field_63081.set(camera.method_23767());
            for (class_1297 entity : new ArrayList<>(world.entities)) {
                if (!client.entityRenderDispatcher.method_3950(entity, frustum, cam.field_1352, cam.field_1351, cam.field_1350)) continue;
                renderedEntities.add(entity);
                if (entity instanceof class_1542 item) {
                    class_10039 state = new class_10039();
                    client.itemRenderer.method_62470(item, state, tickProgress);
                    class_4587 matrices = new class_4587();
                    matrices.method_46416((float) (state.x - cam.field_1352), (float) (state.y - cam.field_1351), (float) (state.z - cam.field_1350));
                    client.itemRenderer.method_3996(state, matrices, queue, cameraState);
                }
            }
            class_4603.renderOverlays(client, new class_4587(), consumers);
        }
        client.field_1705.method_1753(context, tickCounter);
        if (client.field_1755 != null) {
            int mouseX = (int) (client.field_1729.method_1603() * window.method_4486() / window.method_4480());
            int mouseY = (int) (client.field_1729.method_1604() * window.method_4502() / window.method_4507());
            client.field_1755.method_25394(context, mouseX, mouseY, tickProgress);
        }
    }

    /** The player's hurt time: starts at 10 frames when its health drops, counts down one per frame. */
    private void updateHurtTime(class_746 player) {
        if (player != trackedPlayer) {
            trackedPlayer = player;
            hurtTime = 0;
        } else if (player.method_6032() < lastHealth) {
            hurtTime = 10;
        } else if (hurtTime > 0) {
            hurtTime--;
        }
        lastHealth = player.method_6032();
    }

    /** Vanilla tiltViewWhenHurt: rolls the view while the player's hurt time runs down (the last tick gives no roll). */
    private void method_3198(class_4587 matrices, float tickProgress) {
        if (hurtTime <= 0) return;
        float hurt = Math.max(0.0F, hurtTime - tickProgress) / 10.0F;
        float roll = (float) Math.sin(hurt * hurt * hurt * hurt * Math.PI) * 14.0F;
        matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(-roll)));
    }

    public class_4184 method_19418() {
        return camera;
    }

    private void method_62904(class_2960 id) {
        postProcessorId = id;
    }

    public void method_62905() {
        postProcessorId = null;
    }

    public class_2960 method_62906() {
        return postProcessorId;
    }
}
