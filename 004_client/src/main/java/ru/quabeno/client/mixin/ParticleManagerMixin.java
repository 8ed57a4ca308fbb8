/*
 * Filters particle creation at the entry of method_3056. When suppression applies, the method
 * returns null in place of a particle and its body never runs.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2398;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.quabeno.client.QuabeNoClient;

@Mixin(class_702.class)
public abstract class ParticleManagerMixin {
    @Inject(method = "method_3056(Lnet/minecraft/class_2394;DDDDDD)Lnet/minecraft/class_703;", at = @At("HEAD"), cancellable = true)
    private void quabeno$filterParticles(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<class_703> cir) { if (quabeno$shouldSuppress(effect)) cir.setReturnValue(null); }

    /**
     * noRender suppresses every particle type, while the potion and explosion flags each suppress
     * only their own group. With no config loaded, nothing is suppressed.
     */
    private boolean quabeno$shouldSuppress(class_2394 effect) {
        if (QuabeNoClient.CONFIG == null) return false;
        class_2396<?> type = effect.method_10295();
        // Both groups are matched by reference against the particle type constants; an unlisted
        // type passes unless noRender is on.
        boolean potion = type == class_2398.field_11245 || type == class_2398.field_11226 || type == class_2398.field_11213;
        boolean explosion = type == class_2398.field_11236 || type == class_2398.field_11221 || type == class_2398.field_11237 || type == class_2398.field_11251 || type == class_2398.field_46911;
        return QuabeNoClient.CONFIG.noRender || (QuabeNoClient.CONFIG.noPotionEffects && potion) || (QuabeNoClient.CONFIG.noExplosionRender && explosion);
    }
}
