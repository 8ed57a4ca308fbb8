/* Stand-in for Minecraft's Sprite (net.minecraft.class_1058): a texture atlas sprite, known by its id only. */
package net.minecraft;

public class class_1058 {
    private final class_2960 id;

    public class_1058(class_2960 id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
