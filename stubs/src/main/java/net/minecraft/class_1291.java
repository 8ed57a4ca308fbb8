/* Stand-in for Minecraft's StatusEffect (net.minecraft.class_1291): a kind of status effect, with its display name. */
package net.minecraft;

public class class_1291 {
    private final class_2561 name;

    /** Stand-in only. */
    public class_1291(String name) {
        this.name = class_2561.method_43470(name);
    }

    public class_2561 method_5560() {
        return name;
    }
}
