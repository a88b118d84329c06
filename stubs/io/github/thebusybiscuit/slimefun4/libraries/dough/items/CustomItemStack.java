// Stand-in for Slimefun's API.
package io.github.thebusybiscuit.slimefun4.libraries.dough.items;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomItemStack extends ItemStack {
    public CustomItemStack(Material type, String name, String... lore) {
        super(type);
        ItemMeta meta = getItemMeta();
        // Name and lore stay as given; dough's CustomItemStack turns & colour codes into colours.
        meta.setDisplayName(name);
        meta.setLore(List.of(lore));
        setItemMeta(meta);
    }
}
