/* Stand-in for Minecraft's net.minecraft.advancements.AdvancementHolder (Mojang name; yarn AdvancementEntry): an
   advancement together with its id. */
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Advancement value) {
}
