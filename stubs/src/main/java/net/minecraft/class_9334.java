/* Stand-in for Minecraft's DataComponentTypes (net.minecraft.class_9334): the component keys the parts read. */
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_4174> field_50075 = new class_9331<>("food");
    public static final class_9331<class_1844> field_49651 = new class_9331<>("potion_contents");

    private class_9334() {
    }
}
