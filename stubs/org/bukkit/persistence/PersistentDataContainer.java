// Stand-in for Paper's API.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    /**
     * A value of another type throws ClassCastException in this stub, but IllegalArgumentException
     * in Bukkit.
     */
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) { return type.getComplexType().cast(values.get(key)); }

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { values.put(key, value); }
    public void remove(NamespacedKey key) { values.remove(key); }
    public void copyFrom(PersistentDataContainer other) { values.putAll(other.values); }
}
