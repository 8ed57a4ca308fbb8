/*
 * Hooks two class_1937 methods at their start to apply client visual settings from
 * QuabeNoClient.CONFIG. One overrides the client world's time value when timeChanger or customSky
 * is on. The other cancels a particle spawn call based on the particle's type and three filter flags.
 * Both leave vanilla behaviour in place while CONFIG is null.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_1937;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2398;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.quabeno.client.QuabeNoClient;

@Mixin(class_1937.class)
public abstract class VisualTimeMixin {
    // Replaces the client world's time of day with the configured client-side value.
    @Inject(method = "method_8532", at = @At("HEAD"), cancellable = true)
    private void quabeno$clientDaylight(CallbackInfoReturnable<Long> cir) {
        // A null config means settings are not available, and any other world (the integrated
        // server's) keeps its own time, so returning without setting a value lets the original
        // method compute its own result.
        if (QuabeNoClient.CONFIG == null || !((Object) this instanceof class_638)) return;
        if (QuabeNoClient.CONFIG.timeChanger || QuabeNoClient.CONFIG.customSky) {
            // Setting a return value in a cancellable HEAD injection skips the original body; the
            // configured value is cast to long to match the return type.
            cir.setReturnValue((long) QuabeNoClient.CONFIG.clientTimeOfDay);
        }
    }

    // Suppresses particle spawning according to the render filter settings.
    @Inject(method = "method_8466(Lnet/minecraft/class_2394;ZZDDDDDD)V", at = @At("HEAD"), cancellable = true)
    private void quabeno$filterClientParticles(class_2394 effect,
                                                  boolean alwaysSpawn,
                                                  boolean canBeCulled,
                                                  double x,
                                                  double y,
                                                  double z,
                                                  double velocityX,
                                                  double velocityY,
                                                  double velocityZ,
                                                  CallbackInfo ci) {
        if (QuabeNoClient.CONFIG == null) return;

        // Categories are decided by identity comparison with registered type constants, so only
        // these exact types count as potion or explosion particles.
        class_2396<?> type = effect.method_10295();
        boolean potion = type == class_2398.field_11245
                || type == class_2398.field_11226
                || type == class_2398.field_11213;
        boolean explosion = type == class_2398.field_11236
                || type == class_2398.field_11221
                || type == class_2398.field_11237
                || type == class_2398.field_11251
                || type == class_2398.field_46911;

        // noRender alone hides every particle, while the other flags hide only their own category;
        // with only noPotionEffects on, an explosion type still spawns.
        if (QuabeNoClient.CONFIG.noRender
                || (QuabeNoClient.CONFIG.noPotionEffects && potion)
                || (QuabeNoClient.CONFIG.noExplosionRender && explosion)) {
            // Cancelling at HEAD skips the whole spawn call, so no particle is added for this
            // request.
            ci.cancel();
        }
    }
}
