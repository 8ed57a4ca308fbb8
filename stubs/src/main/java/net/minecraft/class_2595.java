/* Stand-in for Minecraft's ChestBlockEntity (net.minecraft.class_2595): a chest's block entity. */
package net.minecraft;

public class class_2595 extends class_2586 {
    public class_2595(class_2338 pos) {
        super(pos);
    }
}
