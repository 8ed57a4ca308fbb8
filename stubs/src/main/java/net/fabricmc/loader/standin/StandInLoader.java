/*
 * Stand-in for Fabric Loader's entrypoint step: when the host client starts, calls the "client"
 * entrypoint (ClientModInitializer.onInitializeClient) of every fabric.mod.json on the class path,
 * once per JVM.
 */
package net.fabricmc.loader.standin;

import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;

public final class StandInLoader {
    private static boolean started;

    private StandInLoader() {
    }

    public static synchronized void startClient() {
        if (started) return;
        started = true;
        for (JsonObject mod : FabricMods.all()) {
            for (String name : FabricMods.entrypoints(mod, "client")) {
                try {
                    ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot start entrypoint " + name, e);
                }
            }
        }
    }
}
