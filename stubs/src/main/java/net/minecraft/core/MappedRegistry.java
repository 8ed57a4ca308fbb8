/* Stand-in for Minecraft's net.minecraft.core.MappedRegistry (Mojang name; yarn SimpleRegistry): the plain Registry,
   a map from id to value in registration order. */
package net.minecraft.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();

    /** Stand-in only: adds (or replaces) the value under the id. */
    public void register(Identifier id, T value) {
        values.put(id, value);
    }

    @Override
    public T getValue(Identifier id) {
        return values.get(id);
    }

    @Override
    public Set<Identifier> keySet() {
        return Collections.unmodifiableSet(values.keySet());
    }
}
