// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: a registered value, once registration has run.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    private final String id;
    private T value;

    RegistryObject(String id) {
        this.id = id;
    }

    String id() {
        return id;
    }

    /**
     * Only bind sets the value here; Forge fills it itself once registration has run.
     */
    void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return value;
    }
}
