// Stand-in for Slimefun's API.
package io.github.thebusybiscuit.slimefun4.api.items;

import io.github.thebusybiscuit.slimefun4.libraries.dough.items.CustomItemStack;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class SlimefunItemStack extends CustomItemStack {
    static final NamespacedKey ID_KEY = new NamespacedKey("slimefun", "slimefun_item");
    private final String id;

    public SlimefunItemStack(String id, Material type, String name, String... lore) {
        super(type, name, lore);
        // No check on the id here; Slimefun's own SlimefunItemStack rejects a null or lowercase
        // id.
        this.id = id;
        ItemMeta meta = getItemMeta();
        meta.getPersistentDataContainer().set(ID_KEY, PersistentDataType.STRING, id);
        setItemMeta(meta);
    }

    public String getItemId() { return id; }
}
