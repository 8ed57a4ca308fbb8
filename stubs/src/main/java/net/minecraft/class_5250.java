/* Stand-in for Minecraft's MutableText (net.minecraft.class_5250): literal text plus the formattings applied to it. */
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public class class_5250 implements class_2561 {
    public final String text;
    public final Set<class_124> formattings = EnumSet.noneOf(class_124.class);

    public class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_27692(class_124 formatting) {
        formattings.add(formatting);
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
