/* Stand-in for Minecraft's ItemEntity (net.minecraft.class_1542): a dropped item stack. */
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1799 stack = class_1799.field_8037;

    public class_1542(class_1937 world) {
        super(world);
        setDimensions(0.25F, 0.25F);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(world);
        // Unlike Minecraft's, gives the item no random starting velocity.
        setPos(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }
}
