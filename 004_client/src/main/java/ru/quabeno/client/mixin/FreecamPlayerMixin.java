/*
 * While freecam is active, cancels the local player's method_6007 from its start, so that update
 * never runs and the body stays put while the detached camera moves.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.quabeno.client.CameraFeatures;

@Mixin(class_746.class)
public abstract class FreecamPlayerMixin {
    @Inject(method = "method_6007", at = @At("HEAD"), cancellable = true)
    private void quabeno$keepBodyStill(CallbackInfo ci) { if (CameraFeatures.freecamActive()) ci.cancel(); }
}
