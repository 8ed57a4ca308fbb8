/* Stand-in for Minecraft's LivingEntity (net.minecraft.class_1309): health, armour, equipment, effects and item use; concrete here so tests can make plain mobs. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    public float health = 20.0F;
    public float maxHealth = 20.0F;
    public int armor;
    public boolean climbing;
    /** What is being used (eaten, drawn...); empty when not using an item. */
    public class_1799 activeItem = class_1799.field_8037;
    public int itemUseTimeLeft;
    public int handSwings;
    public class_1268 lastSwungHand;
    public final List<class_1293> statusEffects = new ArrayList<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_1309(class_1937 world) {
        super(world);
    }

    /** Stand-in only: puts the stack in the slot. */
    public void equip(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    public int method_6096() {
        return armor;
    }

    public boolean method_6101() {
        return climbing;
    }

    public void method_6104(class_1268 hand) {
        handSwings++;
        lastSwungHand = hand;
    }

    public boolean method_6115() {
        return !activeItem.method_7960();
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    public int method_6014() {
        return itemUseTimeLeft;
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public Collection<class_1293> method_6026() {
        return statusEffects;
    }

    /** True when no solid block lies between the two eye positions (within 128 blocks, same world). */
    public boolean method_6057(class_1297 entity) {
        if (entity.world != world || world == null) {
            return false;
        }
        class_243 from = method_33571();
        class_243 to = entity.method_33571();
        if (from.method_1025(to) > 128.0 * 128.0) {
            return false;
        }
        return world.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this))
                .method_17783() == class_239.class_240.field_1333;
    }

    /** Plain movement: the position moves by the velocity. */
    public void method_6007() {
        setPos(x + velocity.field_1352, y + velocity.field_1351, z + velocity.field_1350);
    }
}
