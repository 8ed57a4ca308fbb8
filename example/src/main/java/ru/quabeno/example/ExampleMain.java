/*
 * The host's part, and no more: starts the stand-in client (the loader agent applies the mixins and
 * calls QuabeNoClient from fabric.mod.json), puts a player in a small world, opens the menu with Right
 * Shift and flips one feature through it, runs 40 ticks and one frame, saves the frame as frame.png in
 * the run directory, and drives the three companion parts with one listener on each of their events.
 */
package ru.quabeno.example;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dev.evbezo.client.VersionOptions;
import net.fabricmc.fabric.api.advancement.v1.AdvancementEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.gamerule.v1.GameRulesInitializedCallback;
import net.minecraft.advancements.Advancement;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_95;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.packs.resources.MultiPackResourceManager;

import org.lwjgl.glfw.GLFW;

import ru.quabeno.client.QuabeNoClient;
import ru.quabeno.client.QuabeNoScreen;

public final class ExampleMain {
    private ExampleMain() {
    }

    /**
     * Runs each step once, in this fixed order, on one client. close is reached only if nothing
     * before it throws, so a failure in input, file writing or any listener leaves the client
     * open.
     */
    public static void main(String[] args) throws Exception {
        // The canonical form gives one absolute directory, so the printed path,
        // config/quabeno.json and frame.png below all resolve against the same place.
        File runDirectory = new File(".").getCanonicalFile();
        class_310 client = new class_310(runDirectory);
        // Reports whether QuabeNoClient.CONFIG is non-null once the client has been constructed,
        // and each registered binding's method_1428 value in registration order.
        System.out.println("Client started in " + runDirectory + "; QuabeNoClient config loaded: " + (QuabeNoClient.CONFIG != null)
                + "; key mappings: " + KeyBindingHelper.registered().stream().map(binding -> binding.method_1428()).toList());

        class_638 world = new class_638();
        class_746 player = new class_746(world);
        player.setPos(0.5, 64, 0.5);
        world.addEntity(player);
        class_745 other = new class_745(world);
        other.setPos(0.5, 64, 2.5);
        world.addEntity(other);
        class_1309 mob = new class_1309(world);
        mob.setPos(4, 64, 6);
        world.addEntity(mob);
        world.addEntity(new class_1542(world, -2, 64, 3, new class_1799(class_1802.field_8463)));
        // x and z each run from -8 to 8 inclusive, so 17 by 17 gives 289 distinct positions at y
        // 63, one below the entities at y 64.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) world.solidBlocks.add(new class_2338(x, 63, z));
        client.joinWorld(world, player, true);
        client.method_1562().addPlayerListEntry(player.method_5667(), 42);
        System.out.println("Joined a world with " + world.entities.size() + " entities and " + world.solidBlocks.size() + " blocks");

        // The window handle is the first argument of every keyboard and mouse callback below.
        long window = client.method_22683().method_4490();
        press(client, window, GLFW.GLFW_KEY_RIGHT_SHIFT);
        client.method_1574();
        System.out.println("Right Shift: open screen is " + describe(client));
        Gson gson = new Gson();
        // Gson serialises the config's fields into a JSON tree. Comparing its top-level members
        // before and after the click shows which setting changed, and a nested change shows up as
        // its whole top-level member.
        JsonObject before = gson.toJsonTree(QuabeNoClient.CONFIG).getAsJsonObject();
        client.renderFrame();
        // The cursor goes to (300, 63) only after a frame has been rendered, so which feature
        // flips, if any, depends on what the menu has at that point.
        client.field_1729.onCursorPos(window, 300, 63);
        client.field_1729.onMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        client.field_1729.onMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
        JsonObject after = gson.toJsonTree(QuabeNoClient.CONFIG).getAsJsonObject();
        // Only keys present after the click are walked, and if the click hit nothing no line
        // prints. exists() reports only that config/quabeno.json is present, not that this click
        // wrote it.
        for (String key : after.keySet()) {
            if (!after.get(key).equals(before.get(key))) {
                System.out.println("Menu click flipped " + key + ": " + before.get(key) + " -> " + after.get(key)
                        + "; saved to " + new File(runDirectory, "config/quabeno.json").exists());
            }
        }
        press(client, window, GLFW.GLFW_KEY_RIGHT_SHIFT);
        client.method_1574();
        System.out.println("Right Shift again: open screen is " + describe(client));

        for (int i = 0; i < 40; i++) client.method_1574();
        class_332 frame = client.renderFrame();
        File png = new File(runDirectory, "frame.png");
        // ImageIO.write replaces any frame.png already in the run directory.
        ImageIO.write(frame.image, "png", png);
        System.out.println("40 ticks and one frame: drew " + frame.texts + "; saved " + png);

        Minecraft minecraft = new Minecraft();
        Screen parent = new OptionsScreen(null, minecraft.options, true);
        // The cast throws ClassCastException unless create returns an OptionsScreen. The two ==
        // checks test that the very same parent and options objects were kept, not equal copies.
        OptionsScreen options = (OptionsScreen) VersionOptions.create(parent, minecraft);
        System.out.println("VersionOptions.create: parent kept " + (options.getLastScreen() == parent)
                + ", options kept " + (options.getOptions() == minecraft.options));

        Identifier first = Identifier.parse("example:first");
        Identifier second = Identifier.parse("example:second");
        // REPLACE gives a new Advancement for first only, and null for every other id.
        AdvancementEvents.REPLACE.register((id, advancement, source, registries) ->
                id.equals(first) ? new Advancement(Optional.empty(), "Replaced first", 10) : null);
        AdvancementEvents.MODIFY.register((id, builder, source, registries) -> {
            System.out.println("MODIFY saw " + id + " from " + source);
            if (id.equals(second)) builder.title("Modified second");
        });
        AdvancementEvents.ALL_LOADED.register((resources, advancements, registries) ->
                System.out.println("ALL_LOADED registry: " + advancements.keySet()));
        // Insertion order keeps first, the parent named by second, ahead of second.
        Map<Identifier, Advancement> read = new LinkedHashMap<>();
        read.put(first, new Advancement(Optional.empty(), "First", 0));
        read.put(second, new Advancement(Optional.of(first), "Second", 5));
        ServerAdvancementManager manager = new ServerAdvancementManager(new HolderLookup.Provider() { });
        // The resource manager pairs first with vanilla and second with example_pack.
        manager.apply(read, new MultiPackResourceManager().add(first, "vanilla").add(second, "example_pack"));
        System.out.println("Stored: " + manager.get(first).value() + " and " + manager.get(second).value());

        // Registered before class_95 is constructed, so any firing during that constructor reaches
        // this listener.
        GameRulesInitializedCallback.EVENT.register(rules -> System.out.println("Game rules initialized: " + rules));
        class_95 rules = new class_95();
        System.out.println("Constructed " + rules);
        client.close();
    }

    /**
     * Sends a press and then a release of the same key, with scancode 0 and no modifiers, so the
     * key is not left down for later input.
     */
    private static void press(class_310 client, long window, int key) {
        client.field_1774.onKey(window, key, 0, GLFW.GLFW_PRESS, 0);
        client.field_1774.onKey(window, key, 0, GLFW.GLFW_RELEASE, 0);
    }

    /**
     * Anything other than a QuabeNoScreen goes through String.valueOf, which gives "null" when
     * field_1755 is null.
     */
    private static String describe(class_310 client) {
        return client.field_1755 instanceof QuabeNoScreen ? "QuabeNoScreen" : String.valueOf(client.field_1755);
    }
}
