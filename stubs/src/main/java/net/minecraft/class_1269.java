/* Stand-in for Minecraft's ActionResult (net.minecraft.class_1269): the outcome of an interaction; only PASS is used. */
package net.minecraft;

public interface class_1269 {
    class_9860 field_5811 = new class_9860();

    /* Stand-in for ActionResult.Pass. */
    record class_9860() implements class_1269 {
    }
}
