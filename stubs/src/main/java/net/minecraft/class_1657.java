/* Stand-in for Minecraft's PlayerEntity (net.minecraft.class_1657): inventory-backed equipment, hunger, item cooldowns, received messages and attack cooldown. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    public final class_1661 inventory = new class_1661();
    public final class_1702 hungerManager = new class_1702();
    public final class_1796 itemCooldownManager = new class_1796();
    public final List<class_2561> messages = new ArrayList<>();
    /** Ticks of tickMovement since method_75203; the attack cooldown charges over ATTACK_COOLDOWN_TICKS. */
    public int ticksSinceLastAttack = 100;
    public static final float ATTACK_COOLDOWN_TICKS = 12.5F;
    public double entityInteractionRange = 3.0;

    protected class_1657(class_1937 world) {
        super(world);
        width = 0.6F;
        height = 1.8F;
        eyeHeight = 1.62F;
        name = class_2561.method_43470("Player");
    }

    /** Stand-in only: the stack goes to the inventory slot of that equipment slot. */
    @Override
    public void equip(class_1304 slot, class_1799 stack) {
        inventory.setStack(class_1661.slotOf(slot, inventory.method_67532()), stack);
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(class_1661.slotOf(slot, inventory.method_67532()));
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // Ignores overlay, so action-bar and chat messages are recorded alike.
        messages.add(message);
    }

    public float method_7261(float baseTime) {
        // Uses a fixed period of 12.5 ticks, where Minecraft derives it from the attack speed
        // attribute as 20 / speed, which is 12.5 at the default 1.6.
        return Math.max(0.0F, Math.min(1.0F, (ticksSinceLastAttack + baseTime) / ATTACK_COOLDOWN_TICKS));
    }

    public void method_75203() {
        ticksSinceLastAttack = 0;
    }

    @Override
    public void method_6007() {
        ticksSinceLastAttack++;
        itemCooldownManager.tick();
        super.method_6007();
    }

    public double method_55755() {
        return entityInteractionRange;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    public class_1796 method_7357() {
        return itemCooldownManager;
    }
}
