/* Stand-in for Minecraft's ClientPlayerEntity (net.minecraft.class_746): the local player. */
package net.minecraft;

public class class_746 extends class_742 {
    public class_746(class_638 world) {
        super(world);
    }

    @Override
    public void method_6007() {
        super.method_6007();
    }
}
