/*
 * When lowFire is enabled, cancels the static method_23070 call from its start, so the given
 * sprite is never drawn; with no config loaded, vanilla draws it.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_1058;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.quabeno.client.QuabeNoClient;

@Mixin(class_4603.class)
public abstract class LowFireMixin {
    @Inject(method = "method_23070", at = @At("HEAD"), cancellable = true)
    private static void quabeno$hideFire(class_4587 matrices, class_4597 consumers, class_1058 sprite, CallbackInfo ci) { if (QuabeNoClient.CONFIG != null && QuabeNoClient.CONFIG.lowFire) ci.cancel(); }
}
