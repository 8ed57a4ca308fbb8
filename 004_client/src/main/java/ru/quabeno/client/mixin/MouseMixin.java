/*
 * Offers each mouse button event to HudFeatures.handleMouseButton before vanilla sees it; when
 * that returns true, vanilla handling is cancelled.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_11910;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.quabeno.client.HudFeatures;

@Mixin(class_312.class)
public abstract class MouseMixin {
    @Inject(method = "method_1601", at = @At("HEAD"), cancellable = true)
    private void quabeno$hudDrag(long window, class_11910 input, int action, CallbackInfo ci) {
        if (HudFeatures.handleMouseButton(window, input.comp_4801(), action)) ci.cancel();
    }
}
