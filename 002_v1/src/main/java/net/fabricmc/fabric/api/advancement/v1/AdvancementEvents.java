package net.fabricmc.fabric.api.advancement.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import org.jspecify.annotations.Nullable;

/**
 * Hook into the vanilla advancement pipeline.
 */
public final class AdvancementEvents {
	/**
	 * Not instantiable; this class only holds the event fields and their handler interfaces.
	 */
	private AdvancementEvents() {
	}

	/**
	 * Return a non-null advancement to replace the given one, or null to defer;
	 * the first non-null result wins.
	 */
	public static final Event<Replace> REPLACE = EventFactory.create(
			Replace.class,
			EventFactory.Behavior.FIRST_NON_NULL
	);

	/**
	 * Allows modifying an advancement through its builder.
	 */
	public static final Event<Modify> MODIFY = EventFactory.create(Modify.class);

	/**
	 * Fired after all advancements are loaded.
	 */
	public static final Event<Loaded> ALL_LOADED = EventFactory.create(Loaded.class);

	/**
	 * A handler that returns the advancement it was given unchanged still gives a non-null result,
	 * so handlers after it are not consulted.
	 */
	@FunctionalInterface
	public interface Replace {
		/**
		 * @return a non-null advancement to inject, or null to defer to the next handler.
		 */
		@Nullable Advancement replaceAdvancement(Identifier id, Advancement advancement, AdvancementSource source, HolderLookup.Provider registries);
	}

	@FunctionalInterface
	public interface Modify {
		/**
		 * Nothing is returned, so changes take effect only through the passed builder.
		 */
		void modifyAdvancement(Identifier id, Advancement.Builder builder, AdvancementSource source, HolderLookup.Provider registries);
	}

	@FunctionalInterface
	public interface Loaded {
		void onAdvancementsLoaded(ResourceManager resourceManager, Registry<Advancement> advancements, HolderLookup.Provider registries);
	}
}
