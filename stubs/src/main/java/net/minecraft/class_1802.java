/* Stand-in for Minecraft's Items (net.minecraft.class_1802): the item constants the parts use. */
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air", "Air");
    public static final class_1792 field_8102 = new class_1792("bow", "Bow", 384);
    public static final class_1792 field_8399 = new class_1764("crossbow", "Crossbow", 465);
    public static final class_1792 field_8547 = new class_1792("trident", "Trident", 250);
    public static final class_1792 field_8463 = new class_1792("golden_apple", "Golden Apple")
            .withComponent(class_9334.field_50075, new class_4174(4, 9.6F, true));
    public static final class_1792 field_8367 = new class_1792("enchanted_golden_apple", "Enchanted Golden Apple")
            .withComponent(class_9334.field_50075, new class_4174(4, 9.6F, true));
    /**
     * Has no default components here, while Minecraft's potion item carries empty potion contents
     * by default.
     */
    public static final class_1792 field_8574 = new class_1792("potion", "Potion");

    private class_1802() {
    }
}
