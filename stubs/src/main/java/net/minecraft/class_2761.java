/* Stand-in for Minecraft's WorldTimeUpdateS2CPacket (net.minecraft.class_2761): the server's time-of-day update. */
package net.minecraft;

public class class_2761 {
    public final long timeOfDay;

    public class_2761(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }
}
