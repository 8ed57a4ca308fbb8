/* Stand-in for Minecraft's Item (net.minecraft.class_1792): an item kind with its id, display name, durability and default components. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
    public final class_2960 id;
    public final class_2561 name;
    /** Durability of new stacks; 0 = not damageable. */
    public final int maxDamage;
    /** Components every stack of this item has unless the stack sets its own. */
    public final Map<class_9331<?>, Object> components = new HashMap<>();

    /** Stand-in only. */
    public class_1792(String path, String name) {
        this(path, name, 0);
    }

    /** Stand-in only. */
    public class_1792(String path, String name, int maxDamage) {
        this.id = class_2960.method_60655("minecraft", path);
        this.name = class_2561.method_43470(name);
        this.maxDamage = maxDamage;
    }

    /** Stand-in only: sets a default component, returns this. */
    public <T> class_1792 withComponent(class_9331<T> type, T value) {
        components.put(type, value);
        return this;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
