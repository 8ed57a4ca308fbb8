/*
 * Hooks the advancement manager at two points. At the head of load, the REPLACE result and then
 * the MODIFY edits decide the holder, and the manager's own load body never runs. At the end of
 * apply, the stored map is copied into a new registry for ALL_LOADED. Every event gets the same
 * registries lookup shadowed from the manager.
 */
package net.fabricmc.fabric.mixin.advancement;

import java.util.Map;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.fabricmc.fabric.api.advancement.v1.AdvancementEvents;
import net.fabricmc.fabric.api.advancement.v1.AdvancementSource;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.Identifier;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Fires {@link AdvancementEvents} while the advancement manager loads: REPLACE then MODIFY for each advancement,
 * then ALL_LOADED once everything is stored.
 */
@Mixin(ServerAdvancementManager.class)
abstract class ServerAdvancementManagerMixin {
	@Shadow
	@Final
	private HolderLookup.Provider registries;

	@Shadow
	private Map<Identifier, AdvancementHolder> advancements;

	@Inject(method = "load", at = @At("HEAD"), cancellable = true)
	private void fireReplaceAndModify(Identifier id, Advancement advancement, ResourceManager resourceManager, CallbackInfoReturnable<AdvancementHolder> cir) {
		// A pack id the resource manager does not know comes back empty and becomes null, which
		// fromPackId counts as DATA_PACK.
		AdvancementSource source = AdvancementSource.fromPackId(resourceManager.getPackId(id).orElse(null));
		Advancement replacement = AdvancementEvents.REPLACE.invoker().replaceAdvancement(id, advancement, source, registries);

		// A null result means no handler replaced it. Otherwise MODIFY works on the replacement,
		// tagged REPLACED instead of its pack's source.
		if (replacement != null) {
			advancement = replacement;
			source = AdvancementSource.REPLACED;
		}

		Advancement.Builder builder = Advancement.Builder.from(advancement);
		AdvancementEvents.MODIFY.invoker().modifyAdvancement(id, builder, source, registries);
		// Setting a return value on the cancellable callback ends load here, so the holder built
		// from the modified builder is what the manager keeps.
		cir.setReturnValue(new AdvancementHolder(id, builder.build()));
	}

	@Inject(method = "apply", at = @At("TAIL"))
	private void fireAllLoaded(Map<Identifier, Advancement> read, ResourceManager resourceManager, CallbackInfo ci) {
		// A new registry is filled on each apply from the manager's map as it stands at the end of
		// apply, keyed by each holder's id.
		MappedRegistry<Advancement> registry = new MappedRegistry<>();

		for (AdvancementHolder holder : advancements.values()) {
			registry.register(holder.id(), holder.value());
		}

		AdvancementEvents.ALL_LOADED.invoker().onAdvancementsLoaded(resourceManager, registry, registries);
	}
}
