/*
 * Stand-in for Fabric Loader's mod discovery: reads every fabric.mod.json on the class path and tells
 * the mixin configs and the entrypoints each one lists.
 */
package net.fabricmc.loader.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FabricMods {
    private FabricMods() {
    }

    static List<JsonObject> all() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    /** Config names from "mixins": plain strings, or objects with a "config" member. */
    static List<String> mixinConfigs(JsonObject mod) {
        return values(mod.getAsJsonArray("mixins"), "config");
    }

    /** Class names listed under entrypoints.<kind>: plain strings, or objects with a "value" member. */
    static List<String> entrypoints(JsonObject mod, String kind) {
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        return entrypoints == null ? List.of() : values(entrypoints.getAsJsonArray(kind), "value");
    }

    private static List<String> values(JsonArray array, String member) {
        List<String> values = new ArrayList<>();
        if (array == null) return values;
        for (JsonElement element : array) {
            values.add(element.isJsonObject() ? element.getAsJsonObject().get(member).getAsString() : element.getAsString());
        }
        return values;
    }
}
