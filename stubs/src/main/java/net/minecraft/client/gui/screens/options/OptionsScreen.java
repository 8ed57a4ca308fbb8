/* Stand-in for Minecraft's net.minecraft.client.gui.screens.options.OptionsScreen (Mojang name; yarn OptionsScreen):
   the vanilla options screen; it keeps the screen it returns to and the options it edits. */
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;

public class OptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;
    private final boolean inGame;

    public OptionsScreen(Screen lastScreen, Options options, boolean inGame) {
        this.lastScreen = lastScreen;
        this.options = options;
        this.inGame = inGame;
    }

    /** Stand-in only: the screen that closing this one returns to. */
    public Screen getLastScreen() {
        return lastScreen;
    }

    /** Stand-in only: the options this screen edits. */
    public Options getOptions() {
        return options;
    }

    /** Stand-in only: whether it was opened from the in-game pause menu. */
    public boolean isInGame() {
        return inGame;
    }
}
