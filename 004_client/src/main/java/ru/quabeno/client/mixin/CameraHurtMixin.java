/*
 * Cancels the vanilla method_3198 hurt-camera step before it does anything whenever the loaded
 * config has noHurtCam set; if no config is loaded, vanilla runs unchanged.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.quabeno.client.QuabeNoClient;

@Mixin(class_757.class)
public abstract class CameraHurtMixin {
    @Inject(method = "method_3198", at = @At("HEAD"), cancellable = true)
    private void quabeno$noHurtCamera(class_4587 matrices, float tickProgress, CallbackInfo ci) {
        // The null check comes first, so vanilla code keeps running while CONFIG is absent.
        if (QuabeNoClient.CONFIG != null && QuabeNoClient.CONFIG.noHurtCam) {
            ci.cancel();
        }
    }
}
