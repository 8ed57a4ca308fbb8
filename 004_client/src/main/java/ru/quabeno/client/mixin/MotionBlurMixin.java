/*
 * Switches the renderer's post-processing to the blur effect while the player moves or turns, and
 * restores the earlier processor once motion stops. Each frame compares the current yaw and pitch
 * with the values stored on the previous frame, using the freecam angles when freecam is active.
 * The remembered processor, the active flag and the last angles are instance state shared by the
 * frame hook and restore.
 */
package ru.quabeno.client.mixin;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.quabeno.client.CameraFeatures;
import ru.quabeno.client.QuabeNoClient;

@Mixin(class_757.class)
public abstract class MotionBlurMixin {
    @Shadow private void method_62904(class_2960 id) {}
    @Shadow public abstract void method_62905();
    @Shadow public abstract class_2960 method_62906();

    /**
     * Makes sure the previous processor is captured only once per blur period, and that restore
     * acts only after blur was actually applied.
     */
    private boolean quabeno$blurActive;
    private class_2960 quabeno$previousProcessor;
    private float quabeno$lastYaw;
    private float quabeno$lastPitch;
    /**
     * False until one sample is stored, so the first frame can never count as turning.
     */
    private boolean quabeno$hasRotation;

    @Inject(method = "method_3192", at = @At("HEAD"))
    private void quabeno$motionBlur(class_9779 tickCounter, boolean tick, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Clearing hasRotation means that once blur is re-enabled, a stale angle pair cannot
        // register as a turn.
        if (QuabeNoClient.CONFIG == null || !QuabeNoClient.CONFIG.motionBlur || client.field_1724 == null || client.field_1687 == null) { quabeno$restore(); quabeno$hasRotation = false; return; }
        float yaw = CameraFeatures.freecamActive() ? CameraFeatures.yaw() : client.field_1724.method_36454();
        float pitch = CameraFeatures.freecamActive() ? CameraFeatures.pitch() : client.field_1724.method_36455();
        // method_15393 wraps the yaw difference, so going from 179 to -179 counts as 2 degrees,
        // which still exceeds the 0.22 threshold.
        boolean turning = quabeno$hasRotation && (Math.abs(class_3532.method_15393(yaw - quabeno$lastYaw)) > 0.22f || Math.abs(pitch - quabeno$lastPitch) > 0.22f);
        // 0.0025 is a squared length, so velocities longer than 0.05 count as moving.
        boolean moving = client.field_1724.method_18798().method_37268() > 0.0025;
        quabeno$lastYaw = yaw; quabeno$lastPitch = pitch; quabeno$hasRotation = true;
        if (moving || turning) { if (!quabeno$blurActive) { quabeno$previousProcessor = method_62906(); method_62904(class_2960.method_60655("minecraft", "blur")); quabeno$blurActive = true; } }
        else quabeno$restore();
    }

    private void quabeno$restore() {
        if (!quabeno$blurActive) return;
        // Clears the blur first, then reinstates the processor that was active before, if there
        // was one.
        method_62905();
        if (quabeno$previousProcessor != null) method_62904(quabeno$previousProcessor);
        quabeno$previousProcessor = null; quabeno$blurActive = false;
    }
}
