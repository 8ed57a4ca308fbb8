/* Stand-in for Minecraft's OtherClientPlayerEntity (net.minecraft.class_745): another player as the client sees it. */
package net.minecraft;

public class class_745 extends class_742 {
    public class_745(class_638 world) {
        super(world);
    }
}
