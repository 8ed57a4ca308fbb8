/* Stand-in for Minecraft's net.minecraft.class_95, the game-rules object that 003_v1's GameRulesInitializedCallback
   hands to its listeners once it is set up; nothing of it is called, so it is empty. */
package net.minecraft;

public class class_95 {
    public class_95() {
    }
}
