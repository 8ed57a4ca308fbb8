/*
 * Checks that VersionOptions.create returns an OptionsScreen that keeps the given parent as its
 * last screen, shares the very options object of the Minecraft instance passed in, and reports
 * that it is not in game.
 */
package dev.evbezo.client;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import org.junit.jupiter.api.Test;

class VersionOptionsTest {
    @Test
    void createBuildsOptionsScreenOverParent() {
        Minecraft minecraft = new Minecraft();
        Screen parent = new OptionsScreen(null, minecraft.options, true);
        OptionsScreen screen = assertInstanceOf(OptionsScreen.class, VersionOptions.create(parent, minecraft));
        assertSame(parent, screen.getLastScreen());
        assertSame(minecraft.options, screen.getOptions());
        assertFalse(screen.isInGame());
    }
}
