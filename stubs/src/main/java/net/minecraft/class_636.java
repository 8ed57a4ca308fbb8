/* Stand-in for Minecraft's ClientPlayerInteractionManager (net.minecraft.class_636): an attack first goes through
   Fabric's AttackEntityCallback; unless a listener answers other than PASS it is recorded and the attacker's cooldown
   resets. Item uses are recorded. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;

public class class_636 {
    private final class_310 client;
    public final List<class_1297> attacked = new ArrayList<>();
    public final List<class_1268> used = new ArrayList<>();

    public class_636(class_310 client) {
        this.client = client;
    }

    public void method_2918(class_1657 player, class_1297 target) {
        class_3966 hit = client.field_1765 instanceof class_3966 entityHit && entityHit.method_17782() == target ? entityHit : null;
        class_1269 result = AttackEntityCallback.EVENT.invoker().interact(player, client.field_1687, class_1268.field_5808, target, hit);
        if (result != class_1269.field_5811) return;
        attacked.add(target);
        player.method_75203();
    }

    public class_1269 method_2919(class_1657 player, class_1268 hand) {
        used.add(hand);
        return class_1269.field_5811;
    }
}
