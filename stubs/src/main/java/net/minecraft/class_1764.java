/* Stand-in for Minecraft's CrossbowItem (net.minecraft.class_1764): a crossbow; its loaded state is the stack's charged flag. */
package net.minecraft;

public class class_1764 extends class_1792 {
    public class_1764(String path, String name, int maxDamage) {
        super(path, name, maxDamage);
    }

    public static boolean method_7781(class_1799 stack) {
        return stack.charged;
    }
}
