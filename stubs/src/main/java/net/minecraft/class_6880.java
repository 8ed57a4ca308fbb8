/* Stand-in for Minecraft's RegistryEntry (net.minecraft.class_6880): a holder of one registered value. */
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    default boolean method_55838(class_6880<T> entry) {
        return entry != null && entry.comp_349() == comp_349();
    }

    /** Stand-in only: a holder of the value. */
    static <T> class_6880<T> of(T value) {
        return new Direct<>(value);
    }

    /** Stand-in only: the plain holder. */
    record Direct<T>(T comp_349) implements class_6880<T> {
    }
}
