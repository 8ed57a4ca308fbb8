/* Stand-in for Minecraft's OrderedRenderCommandQueue (net.minecraft.class_11659): where entity renderers submit what
   to draw; Recording keeps each submitted item with a copy of its pose and its outline colour. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public interface class_11659 {
    void submitItem(class_4587 matrices, class_10444 item, int outlineColor);

    final class Recording implements class_11659 {
        public record Item(class_10444 item, Matrix4f pose, int outlineColor) {
        }

        public final List<Item> items = new ArrayList<>();

        @Override
        public void submitItem(class_4587 matrices, class_10444 item, int outlineColor) {
            items.add(new Item(item, new Matrix4f(matrices.peek()), outlineColor));
        }
    }
}
