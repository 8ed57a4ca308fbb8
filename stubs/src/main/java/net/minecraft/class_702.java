/* Stand-in for Minecraft's ParticleManager (net.minecraft.class_702): records every particle it accepts. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    public final List<class_2394> added = new ArrayList<>();

    public class_702() {
    }

    public class_703 method_3056(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        // This stub never returns null, unlike Minecraft's, which can.
        added.add(effect);
        return new class_703(effect, x, y, z, velocityX, velocityY, velocityZ);
    }
}
