/*
 * Gives dropped items a physics-like look. After vanilla fills a render state, the entity's
 * on-ground flag is copied into it. During rendering, the matrix stack gets an extra push, then a
 * lay-flat or wobble rotation after vanilla's rotation, then a matching pop at the end. The push
 * and pop use the same config and empty-item checks, which must stay in step or the stack is left
 * unbalanced.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_10039;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1542;
import net.minecraft.class_4587;
import net.minecraft.class_916;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.quabeno.client.ItemPhysicsRenderState;
import ru.quabeno.client.QuabeNoClient;

@Mixin(class_916.class)
public abstract class ItemEntityVisualMixin {
    /**
     * Runs after vanilla extraction, so the flag describes the entity at the same moment as the
     * rest of the state.
     */
    @Inject(method = "method_62470", at = @At("TAIL"))
    private void quabeno$captureGroundState(class_1542 entity, class_10039 state, float tickProgress, CallbackInfo ci) {
        ((ItemPhysicsRenderState) state).quabeno$setOnGround(entity.method_24828());
    }

    /**
     * With itemGlow on, every extracted state gets this fixed value in field_61821, replacing
     * whatever vanilla stored there.
     */
    @Inject(method = "method_62470", at = @At("TAIL"))
    private void quabeno$itemGlow(class_1542 entity, class_10039 state, float tickProgress, CallbackInfo ci) { if (QuabeNoClient.CONFIG != null && QuabeNoClient.CONFIG.itemGlow) state.field_61821 = 0xFF9A7BFF; }

    @Inject(method = "method_3996", at = @At("HEAD"))
    private void quabeno$itemPhysicsBegin(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 camera, CallbackInfo ci) {
        if (QuabeNoClient.CONFIG == null || !QuabeNoClient.CONFIG.itemPhysics) return;
        // Empty item states get no extra matrix push; the matching pop below skips them too.
        if (state.field_55310.method_65606()) return;
        matrices.method_22903();
    }

    /**
     * Runs right after every method_22907 rotation call in method_3996, so the extra rotation is
     * applied on top of vanilla's.
     */
    @Inject(method = "method_3996", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22907(Lorg/joml/Quaternionfc;)V", shift = At.Shift.AFTER))
    private void quabeno$settleItem(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 camera, CallbackInfo ci) {
        if (QuabeNoClient.CONFIG == null || !QuabeNoClient.CONFIG.itemPhysics) return;
        // The phase advances 0.075 radians per unit of field_53328, with field_53435 added as an
        // offset.
        float phase = state.field_53328 * 0.075f + state.field_53435;
        if (((ItemPhysicsRenderState) state).quabeno$isOnGround()) { 
            // Lay flat on the terrain and settle with a subtle breath.
            matrices.method_46416(0, 0.1f, 0); matrices.method_22907(new Quaternionf().rotateX((float) Math.PI / 2.0f)); matrices.method_22907(new Quaternionf().rotateZ((float) Math.sin(phase) * 0.035f)); matrices.method_46416(0, -0.1f, 0);
        } else {
            // Airborne items tilt by up to 0.22 rad about X and 0.18 rad about Z; using sin for
            // one and cos for the other keeps the two tilts out of phase.
            matrices.method_22907(new Quaternionf().rotateX((float) Math.sin(phase) * 0.22f).rotateZ((float) Math.cos(phase) * 0.18f));
        }
    }

    /**
     * Pops only under the same two conditions that made the head injection push.
     */
    @Inject(method = "method_3996", at = @At("TAIL"))
    private void quabeno$itemPhysicsEnd(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 camera, CallbackInfo ci) { if (QuabeNoClient.CONFIG != null && QuabeNoClient.CONFIG.itemPhysics && !state.field_55310.method_65606()) matrices.method_22909(); }
}
