/* Stand-in for Minecraft's net.minecraft.advancements.Advancement (Mojang name; yarn Advancement): a loaded
   advancement, cut down to its parent, its display title and its experience reward, with its Builder. */
package net.minecraft.advancements;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public record Advancement(Optional<Identifier> parent, String title, int experience) {
    /** Builds an advancement; handlers change it through the setters. */
    public static final class Builder {
        private Optional<Identifier> parent = Optional.empty();
        private String title = "";
        private int experience;

        private Builder() {
        }

        /** An empty builder. */
        public static Builder advancement() {
            return new Builder();
        }

        /** Stand-in only: a builder seeded with everything the advancement has. */
        public static Builder from(Advancement advancement) {
            return new Builder().parent(advancement.parent.orElse(null)).title(advancement.title).experience(advancement.experience);
        }

        public Builder parent(Identifier parent) {
            this.parent = Optional.ofNullable(parent);
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder experience(int experience) {
            this.experience = experience;
            return this;
        }

        public Advancement build() {
            return new Advancement(parent, title, experience);
        }
    }
}
