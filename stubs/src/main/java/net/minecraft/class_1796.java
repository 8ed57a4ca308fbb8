/* Stand-in for Minecraft's ItemCooldownManager (net.minecraft.class_1796): per-item cooldowns with total and remaining ticks. */
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, int[]> cooldowns = new HashMap<>();

    /** Stand-in only: a cooldown of totalTicks for the item, of which remainingTicks are left. */
    public void setCooldown(class_1792 item, int totalTicks, int remainingTicks) {
        if (totalTicks > 0 && remainingTicks > 0) {
            cooldowns.put(item, new int[]{totalTicks, remainingTicks});
        } else {
            cooldowns.remove(item);
        }
    }

    /** One tick passes (the player ticks it); finished cooldowns end. */
    public void tick() {
        for (Iterator<int[]> it = cooldowns.values().iterator(); it.hasNext(); ) {
            if (--it.next()[1] <= 0) {
                it.remove();
            }
        }
    }

    /** Remaining share of the cooldown, 1 just set, 0 when none; tickProgress counts part of the next tick as passed. */
    public float method_7905(class_1799 stack, float tickProgress) {
        int[] cooldown = cooldowns.get(stack.method_7909());
        if (cooldown == null) {
            return 0.0F;
        }
        return Math.max(0.0F, Math.min(1.0F, (cooldown[1] - tickProgress) / cooldown[0]));
    }
}
