/* Stand-in for Fabric API's KeyBindingHelper: registers a mod key mapping with the stand-in game options. */
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 binding) {
        REGISTERED.add(binding);
        return binding;
    }

    /** The mod key mappings registered so far, in order (what the controls screen would list). */
    public static List<class_304> registered() {
        return Collections.unmodifiableList(REGISTERED);
    }
}
