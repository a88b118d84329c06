// Stand-in for Paper's API.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    private final PersistentDataContainer data = new PersistentDataContainer();
    private String displayName;
    private List<String> lore = List.of();

    public ItemMeta copy() {
        ItemMeta copy = new ItemMeta();
        copy.data.copyFrom(data);
        copy.displayName = displayName;
        copy.lore = lore;
        return copy;
    }

    public PersistentDataContainer getPersistentDataContainer() { return data; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public List<String> getLore() { return lore; }
    /**
     * A null list throws in this stub; Bukkit takes null as removing the lore.
     */
    public void setLore(List<String> lore) { this.lore = List.copyOf(lore); }
}
