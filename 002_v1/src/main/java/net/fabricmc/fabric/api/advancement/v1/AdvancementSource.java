package net.fabricmc.fabric.api.advancement.v1;

import org.jspecify.annotations.Nullable;

/**
 * Where the advancement handed to a handler came from.
 */
public enum AdvancementSource {
	/**
	 * Read from the vanilla pack.
	 */
	VANILLA,
	/**
	 * Read from any other pack (a data pack or a mod's resources).
	 */
	DATA_PACK,
	/**
	 * Returned by a {@link AdvancementEvents#REPLACE} handler in place of the one that was read.
	 */
	REPLACED;

	/**
	 * The id of the vanilla pack.
	 */
	public static final String VANILLA_PACK_ID = "vanilla";

	/**
	 * The source of an advancement read from the pack with this id; an unknown pack counts as another pack.
	 */
	public static AdvancementSource fromPackId(@Nullable String packId) {
		return VANILLA_PACK_ID.equals(packId) ? VANILLA : DATA_PACK;
	}
}
