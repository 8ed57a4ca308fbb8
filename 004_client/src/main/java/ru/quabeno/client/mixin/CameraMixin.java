/*
 * Changes the camera during its per-frame update in two ways. The third-person distance argument
 * is replaced by CameraFeatures.cameraDistance. While freecam is active, the position and rotation
 * vanilla just computed are overwritten with CameraFeatures' stored values. The freecam override
 * runs at the tail, so it wins over anything method_19321 set.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.quabeno.client.CameraFeatures;

@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow protected abstract void method_19327(double x, double y, double z);
    @Shadow protected abstract void method_19325(float yaw, float pitch);

    /**
     * Rewrites only the first argument of the method_19318 call inside method_19321;
     * CameraFeatures receives the vanilla value and returns the one actually used.
     */
    @ModifyArg(method = "method_19321", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4184;method_19318(F)F"), index = 0)
    private float quabeno$thirdPersonDistance(float vanillaDistance) { return CameraFeatures.cameraDistance(vanillaDistance); }

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void quabeno$freecam(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        // With freecam off, the position and rotation vanilla computed are left untouched.
        if (!CameraFeatures.freecamActive()) return;
        method_19327(CameraFeatures.x(), CameraFeatures.y(), CameraFeatures.z());
        method_19325(CameraFeatures.yaw(), CameraFeatures.pitch());
    }
}
