/* Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager (Mojang name; yarn ResourceManager):
   cut down to telling which pack a resource came from. */
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    /** Stand-in only (the real one gives Resource.sourcePackId()): the id of the pack the resource came from. */
    Optional<String> getPackId(Identifier id);
}
