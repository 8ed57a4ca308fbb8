/* Stand-in for Minecraft's ItemStack (net.minecraft.class_1799): an item, a count, damage and components. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    public int count;
    public int damage;
    public int maxDamage;
    /** Stand-in for the crossbow's charged projectiles: true when loaded. */
    public boolean charged;
    /** Components set on this stack; others come from the item's defaults. */
    public final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        this.maxDamage = item.maxDamage;
    }

    /** Stand-in only: sets a component on this stack, returns this. */
    public <T> class_1799 setComponent(class_9331<T> type, T value) {
        components.put(type, value);
        return this;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public boolean method_7963() {
        return maxDamage > 0;
    }

    public int method_7919() {
        return damage;
    }

    public int method_7936() {
        return maxDamage;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public class_2561 method_7964() {
        return method_7909().name;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        if (method_7960()) {
            return null;
        }
        Object value = components.containsKey(type) ? components.get(type) : item.components.get(type);
        return (T) value;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
