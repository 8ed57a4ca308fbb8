/* Stand-in for Minecraft's ItemEntityRenderer (net.minecraft.class_916): extracts a dropped item's render state, then
   submits the item, bobbing and spinning with its age, to the render queue. */
package net.minecraft;

import java.util.Random;

import org.joml.Quaternionf;

public class class_916 {
    public class_916() {
    }

    public void method_62470(class_1542 entity, class_10039 state, float tickProgress) {
        state.x = entity.method_23317();
        state.y = entity.method_23318();
        state.z = entity.method_23321();
        state.field_53328 = tickProgress;
        state.field_53435 = uniqueOffset(entity);
        class_1799 stack = entity.method_6983();
        if (stack.method_7960()) state.field_55310.clear();
        else state.field_55310.stack = stack;
        state.field_61821 = 0;
    }

    /** The stand-in entities do not tick, so an item's age is 0 and its random bob/spin offset comes from its UUID. */
    private static float uniqueOffset(class_1542 entity) {
        long seed = entity.method_5667().getMostSignificantBits() ^ entity.method_5667().getLeastSignificantBits();
        return new Random(seed).nextFloat() * (float) Math.PI * 2.0F;
    }

    public void method_3996(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        if (!state.field_55310.method_65606()) {
            matrices.method_22903();
            float bob = (float) Math.sin(state.field_53328 / 10.0F + state.field_53435) * 0.1F + 0.1F;
            matrices.method_46416(0.0F, bob + 0.25F, 0.0F);
            matrices.method_22907(new Quaternionf().rotationY(state.field_53328 / 20.0F + state.field_53435));
            queue.submitItem(matrices, state.field_55310, state.field_61821);
            matrices.method_22909();
        }
    }
}
