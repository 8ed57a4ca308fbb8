/* Stand-in for Minecraft's PlayerListEntry (net.minecraft.class_640): a tab-list entry with its latency. */
package net.minecraft;

import java.util.UUID;

public class class_640 {
    public final UUID id;
    private int latency;

    public class_640(UUID id, int latency) {
        this.id = id;
        this.latency = latency;
    }

    public int method_2959() {
        return latency;
    }
}
