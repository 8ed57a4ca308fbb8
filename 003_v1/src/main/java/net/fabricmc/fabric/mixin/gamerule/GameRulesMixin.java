package net.fabricmc.fabric.mixin.gamerule;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.fabricmc.fabric.api.gamerule.v1.GameRulesInitializedCallback;
import net.minecraft.class_95;

/**
 * Fires {@link GameRulesInitializedCallback#EVENT} with each game-rules object once its constructor has set it up.
 */
@Mixin(class_95.class)
abstract class GameRulesMixin {
	@Inject(method = "<init>()V", at = @At("TAIL"))
	private void fireInitialized(CallbackInfo ci) {
		GameRulesInitializedCallback.EVENT.invoker().onGamerulesRegistered((class_95) (Object) this);
	}
}
