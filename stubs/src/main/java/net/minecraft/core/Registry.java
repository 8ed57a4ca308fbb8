/* Stand-in for Minecraft's net.minecraft.core.Registry (Mojang name; yarn Registry): values looked up by id. */
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.Identifier;

public interface Registry<T> {
    /** The value registered under the id, or null. */
    T getValue(Identifier id);

    Set<Identifier> keySet();
}
