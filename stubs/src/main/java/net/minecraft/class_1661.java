/* Stand-in for Minecraft's PlayerInventory (net.minecraft.class_1661): 41 slots (0-8 hotbar, 9-35 main, 36-39 feet/legs/chest/head, 40 off hand) and the selected hotbar slot. */
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public static final int SIZE = 41;
    public static final int OFF_HAND_SLOT = 40;

    private final class_1799[] stacks = new class_1799[SIZE];
    private int selectedSlot;

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    /** Stand-in only. */
    public void setStack(int slot, class_1799 stack) {
        stacks[slot] = stack == null ? class_1799.field_8037 : stack;
    }

    public class_1799 method_5438(int slot) {
        // A negative slot gives the empty stack in this stub, unlike Minecraft, whose inventory
        // indexes its main list with it and throws.
        return slot >= 0 && slot < SIZE ? stacks[slot] : class_1799.field_8037;
    }

    public int method_5439() {
        return SIZE;
    }

    public int method_67532() {
        return selectedSlot;
    }

    public void method_61496(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Invalid selected slot");
        }
        selectedSlot = slot;
    }

    /** The slot that holds the given equipment slot's stack. */
    static int slotOf(class_1304 slot, int selected) {
        return switch (slot) {
            case field_6173 -> selected;
            case field_6171 -> OFF_HAND_SLOT;
            case field_6166 -> 36;
            case field_6172 -> 37;
            case field_6174 -> 38;
            case field_6169 -> 39;
        };
    }
}
