/*
 * Drives ServerAdvancementManager.apply with advancements built in memory and checks what the
 * three events receive and what ends up stored. A REPLACE result replaces the read advancement,
 * and MODIFY builder edits are kept. ALL_LOADED gets the resource manager, a registry of the
 * stored advancements and the provider. Sources follow the pack id and any replacement.
 */
package net.fabricmc.fabric.api.advancement.v1;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;

/** Listeners stay registered for the whole run, so each one acts only on its own test's namespace. */
class AdvancementEventsTest {
	/**
	 * One empty provider shared by every test, so identity checks can confirm that events get the
	 * manager's own provider.
	 */
	static final HolderLookup.Provider PROVIDER = new HolderLookup.Provider() { };

	static Identifier id(String s) {
		return Identifier.parse(s);
	}

	/**
	 * The parent is fixed to story/root and experience to 0, so a test can build its expected
	 * value by rebuilding one with the expected title or experience.
	 */
	static Advancement adv(String title) {
		return new Advancement(Optional.of(id("story/root")), title, 0);
	}

	/** Loads one advancement per id, titled with the id's path. */
	static ServerAdvancementManager load(ResourceManager resources, String... ids) {
		Map<Identifier, Advancement> read = new LinkedHashMap<>();
		// LinkedHashMap hands the advancements to apply in the order the ids are given.
		for (String s : ids) read.put(id(s), adv(id(s).getPath()));
		ServerAdvancementManager manager = new ServerAdvancementManager(PROVIDER);
		manager.apply(read, resources);
		return manager;
	}

	static Advancement stored(ServerAdvancementManager manager, String s) {
		return manager.get(id(s)).value();
	}

	@Test
	void replaceResultIsStored() {
		AdvancementEvents.REPLACE.register((id, a, source, reg) -> id.getNamespace().equals("replace") ? adv("replaced") : null);
		assertEquals(adv("replaced"), stored(load(new MultiPackResourceManager(), "replace:a"), "replace:a"));
	}

	@Test
	void modifyBuilderChangeIsStored() {
		AdvancementEvents.MODIFY.register((id, b, source, reg) -> {
			if (id.getNamespace().equals("modify")) b.experience(7);
		});
		// The path "a" becomes the title, so only the experience of 7 set by the listener differs
		// from a plain adv("a").
		assertEquals(new Advancement(Optional.of(id("story/root")), "a", 7), stored(load(new MultiPackResourceManager(), "modify:a"), "modify:a"));
	}

	@Test
	void allLoadedSeesRegistryAndProvider() {
		List<Object> seen = new ArrayList<>();
		AdvancementEvents.ALL_LOADED.register((rm, registry, reg) -> {
			// Records the three arguments in call order: resource manager, registry, provider.
			if (registry.keySet().contains(id("loaded:a"))) seen.addAll(List.of(rm, registry, reg));
		});
		ResourceManager resources = new MultiPackResourceManager();
		ServerAdvancementManager manager = load(resources, "loaded:a", "loaded:b");
		// Index 1 holds the registry, whose keys and values are checked separately below.
		assertEquals(List.of(resources, PROVIDER), List.of(seen.get(0), seen.get(2)));
		Registry<?> registry = (Registry<?>) seen.get(1);
		assertEquals(Set.of(id("loaded:a"), id("loaded:b")), registry.keySet());
		assertEquals(stored(manager, "loaded:b"), registry.getValue(id("loaded:b")));
	}

	@Test
	void replaceTakesFirstNonNullAndSourcesFollowPackAndReplacement() {
		Map<String, AdvancementSource> sources = new HashMap<>();
		AdvancementEvents.REPLACE.register((id, a, source, reg) -> {
			if (!id.getNamespace().equals("rule")) return null;
			sources.put("read " + id.getPath(), source);
			return id.getPath().equals("kept") ? a : null;
		});
		AdvancementEvents.REPLACE.register((id, a, source, reg) ->
				id.getNamespace().equals("rule") && !id.getPath().equals("other") ? adv("second") : null);
		AdvancementEvents.MODIFY.register((id, b, source, reg) -> {
			if (id.getNamespace().equals("rule")) sources.put("modify " + id.getPath(), source);
		});
		AdvancementEvents.MODIFY.register((id, b, source, reg) -> {
			if (id.getNamespace().equals("rule")) b.title(b.build().title() + "+");
		});
		// kept and deferred are mapped to the vanilla pack and other to my_pack, which fromPackId
		// treats as a data pack.
		MultiPackResourceManager resources = new MultiPackResourceManager().add(id("rule:kept"), "vanilla").add(id("rule:deferred"), "vanilla");
		ServerAdvancementManager manager = load(resources.add(id("rule:other"), "my_pack"), "rule:kept", "rule:deferred", "rule:other");

		// Trace for kept: the first handler returns the read advancement unchanged, that non-null
		// result wins so "second" is never used, and MODIFY appends "+". For deferred, the first
		// handler returns null and the second gives "second", so the result is "second+". For
		// other, both handlers return null and the title stays "other", giving "other+".
		assertEquals("kept+", stored(manager, "rule:kept").title());
		assertEquals("second+", stored(manager, "rule:deferred").title());
		assertEquals("other+", stored(manager, "rule:other").title());
		// The first REPLACE handler sees the pack-based source. MODIFY sees REPLACED wherever a
		// handler returned non-null, even the unchanged advancement for kept.
		assertEquals(Map.of("read kept", AdvancementSource.VANILLA, "read deferred", AdvancementSource.VANILLA,
				"read other", AdvancementSource.DATA_PACK, "modify kept", AdvancementSource.REPLACED,
				"modify deferred", AdvancementSource.REPLACED, "modify other", AdvancementSource.DATA_PACK), sources);
	}
}
