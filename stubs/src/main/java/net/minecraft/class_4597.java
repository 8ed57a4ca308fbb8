/* Stand-in for Minecraft's VertexConsumerProvider (net.minecraft.class_4597): where world-space quads go; the stand-in
   takes one call per drawn quad set, and Recording keeps them. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public interface class_4597 {
    void submit(String layer, class_1058 sprite, Matrix4f pose);

    final class Recording implements class_4597 {
        public record Entry(String layer, class_1058 sprite, Matrix4f pose) {
        }

        public final List<Entry> entries = new ArrayList<>();

        @Override
        public void submit(String layer, class_1058 sprite, Matrix4f pose) {
            entries.add(new Entry(layer, sprite, new Matrix4f(pose)));
        }
    }
}
