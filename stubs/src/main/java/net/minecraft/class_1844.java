/* Stand-in for Minecraft's PotionContentsComponent (net.minecraft.class_1844): the status effects a potion gives. */
package net.minecraft;

import java.util.List;

public record class_1844(List<class_1293> customEffects) {
    public Iterable<class_1293> method_57397() {
        return customEffects;
    }
}
