/* Stand-in for Minecraft's net.minecraft.core.HolderLookup (Mojang name; yarn RegistryWrapper) and its Provider
   (yarn RegistryWrapper.WrapperLookup): the registries handed to loaders; here only passed along. */
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
