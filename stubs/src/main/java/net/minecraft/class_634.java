/* Stand-in for Minecraft's ClientPlayNetworkHandler (net.minecraft.class_634): takes time packets into the world and
   keeps the player list (entries added by the host with addPlayerListEntry). */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final class_310 client;
    private final Map<UUID, class_640> playerList = new HashMap<>();

    public class_634(class_310 client) {
        this.client = client;
    }

    public void method_11079(class_2761 packet) {
        if (client.field_1687 != null) client.field_1687.timeOfDay = packet.timeOfDay;
    }

    public class_640 method_2871(UUID id) {
        return playerList.get(id);
    }

    public void addPlayerListEntry(UUID id, int latency) {
        playerList.put(id, new class_640(latency));
    }
}
