/* Stand-in for Minecraft's ComponentType (net.minecraft.class_9331): the key of one kind of item data. */
package net.minecraft;

public final class class_9331<T> {
    private final String name;

    /** Stand-in only. */
    public class_9331(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
