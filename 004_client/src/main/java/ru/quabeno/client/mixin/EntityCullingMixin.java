/*
 * Adds an occlusion test on top of the entity renderer's visibility check. An entity vanilla would
 * draw is hidden when a block lies on the line from the camera to the centre of its bounding box.
 * The hook can turn a true result into false but never the reverse.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.quabeno.client.QuabeNoClient;

@Mixin(class_898.class)
public abstract class EntityCullingMixin {
    @Inject(method = "method_3950", at = @At("RETURN"), cancellable = true)
    private <E extends class_1297> void quabeno$occlusionCull(E entity, class_4604 frustum, double x, double y, double z, CallbackInfoReturnable<Boolean> cir) {
        class_310 client = class_310.method_1551();
        // No ray is cast when vanilla already culled the entity, no world or player exists, the
        // feature is off, or the entity is the local player itself.
        if (!cir.getReturnValue() || client.field_1687 == null || client.field_1724 == null || QuabeNoClient.CONFIG == null || !QuabeNoClient.CONFIG.entityCulling || entity == client.field_1724) return;

        class_243 camera = client.field_1773.method_19418().method_71156();
        class_243 target = entity.method_5829().method_1005();
        // 1600 is a squared distance, so entities more than 40 units from the camera are never
        // occlusion-culled and keep the vanilla result.
        if (camera.method_1025(target) > 1600.0) return;
        class_3965 hit = client.field_1687.method_17742(new class_3959(camera, target, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, client.field_1724));
        // Culls only when the ray hit a block strictly closer than the target. For example, a hit
        // at squared distance 25 against a target at 100 hides the entity.
        if (hit.method_17783() == class_239.class_240.field_1332 && hit.method_17784().method_1025(camera) < camera.method_1025(target)) cir.setReturnValue(false);
    }
}
