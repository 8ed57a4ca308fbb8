/* Stand-in for Minecraft's SimpleOption (net.minecraft.class_7172): one game option holding a value. */
package net.minecraft;

public class class_7172<T> {
    private T value;

    public class_7172(T defaultValue) {
        this.value = defaultValue;
    }

    public T method_41753() {
        return value;
    }

    public void method_41748(T value) {
        this.value = value;
    }
}
