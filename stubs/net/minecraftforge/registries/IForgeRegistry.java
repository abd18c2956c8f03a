// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry: ids ("ns:path") to values, in order.
package net.minecraftforge.registries;

import java.util.Map;

public interface IForgeRegistry<V> {
    void register(String id, V value);

    V getValue(String id);

    String getKey(V value);

    Map<String, V> getEntries();
}
