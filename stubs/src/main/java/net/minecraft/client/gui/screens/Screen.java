/* Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (Mojang name; yarn Screen): the base of every
   screen, used by 001_client only as a type. */
package net.minecraft.client.gui.screens;

public abstract class Screen {
    protected Screen() {
    }
}
