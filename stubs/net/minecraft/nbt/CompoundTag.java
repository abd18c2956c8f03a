// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: named values kept with an entity.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public boolean m_128471_(String key) {
        // Only a stored true counts; Minecraft takes any nonzero number, so after putInt(key, 1)
        // this gives false here, true there.
        return Boolean.TRUE.equals(values.get(key));
    }

    public boolean getBoolean(String key) {
        return m_128471_(key);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Number number ? number.doubleValue() : 0.0;
    }
}
