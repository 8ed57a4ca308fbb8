/* Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint type that the loader stand-in calls. */
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
