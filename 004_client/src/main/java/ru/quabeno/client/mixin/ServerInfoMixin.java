/*
 * Calls HudFeatures.recordTimePacket each time the network handler's method_11079 receives a
 * class_2761 packet, before vanilla handles it, so HudFeatures sees the arrival of every such
 * packet.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_2761;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.quabeno.client.HudFeatures;

@Mixin(class_634.class)
public abstract class ServerInfoMixin {
    @Inject(method = "method_11079", at = @At("HEAD"))
    private void quabeno$sampleServerTickRate(class_2761 packet, CallbackInfo ci) { HudFeatures.recordTimePacket(); }
}
