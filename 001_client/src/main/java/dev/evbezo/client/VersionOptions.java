/*
 * Builds a vanilla options screen that returns to the given parent and edits the client's current
 * options.
 */
package dev.evbezo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;

public final class VersionOptions {
    /**
     * Creates a new screen on every call; it is only returned here, not opened.
     */
    public static Screen create(Screen parent, Minecraft minecraft) {
        return new OptionsScreen(parent, minecraft.options, false);
    }
}
