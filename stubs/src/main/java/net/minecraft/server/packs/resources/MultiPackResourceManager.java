/* Stand-in for Minecraft's net.minecraft.server.packs.resources.MultiPackResourceManager (Mojang name; yarn
   LifecycledResourceManagerImpl): the plain ResourceManager, a map from resource id to the id of its pack. */
package net.minecraft.server.packs.resources;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class MultiPackResourceManager implements ResourceManager {
    private final Map<Identifier, String> packIds = new HashMap<>();

    /** Stand-in only: records that the resource came from the pack. */
    public MultiPackResourceManager add(Identifier id, String packId) {
        packIds.put(id, packId);
        return this;
    }

    @Override
    public Optional<String> getPackId(Identifier id) {
        return Optional.ofNullable(packIds.get(id));
    }
}
