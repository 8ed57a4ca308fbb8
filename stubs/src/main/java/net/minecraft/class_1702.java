/* Stand-in for Minecraft's HungerManager (net.minecraft.class_1702): the player's food level. */
package net.minecraft;

public class class_1702 {
    public int foodLevel = 20;

    public int method_7586() {
        return foodLevel;
    }
}
