// Stand-in for Minecraft's CompoundTag (the host is not served here): only what the mod and its tests use.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {

    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        // Only putBoolean values read as true here; Minecraft reads any non-zero number under the
        // key as true.
        return values.get(key) instanceof Boolean b && b;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public java.util.Set<String> getAllKeys() {
        return values.keySet();
    }
}
