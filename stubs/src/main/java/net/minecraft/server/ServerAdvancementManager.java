/* Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager (Mojang name; yarn
   ServerAdvancementLoader): loads the advancements read from the packs and answers lookups by id. */
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
    private final HolderLookup.Provider registries;
    private Map<Identifier, AdvancementHolder> advancements = Map.of();

    public ServerAdvancementManager(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    /** The load step: every advancement read from the packs, in order, replaces what was stored before. */
    public void apply(Map<Identifier, Advancement> advancements, ResourceManager resourceManager) {
        Map<Identifier, AdvancementHolder> loaded = new LinkedHashMap<>();
        for (Map.Entry<Identifier, Advancement> entry : advancements.entrySet()) {
            loaded.put(entry.getKey(), load(entry.getKey(), entry.getValue(), resourceManager));
        }
        this.advancements = loaded;
    }

    /** Stand-in only: makes the holder stored for one advancement. */
    private AdvancementHolder load(Identifier id, Advancement advancement, ResourceManager resourceManager) {
        return new AdvancementHolder(id, advancement);
    }

    /** The stored advancement with the id, or null. */
    public AdvancementHolder get(Identifier id) {
        return advancements.get(id);
    }
}
