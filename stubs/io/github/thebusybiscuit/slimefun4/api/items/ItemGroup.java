// Stand-in for Slimefun's API; the guide that lists groups is not here.
package io.github.thebusybiscuit.slimefun4.api.items;

import io.github.thebusybiscuit.slimefun4.api.SlimefunAddon;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

public class ItemGroup {
    public ItemGroup(NamespacedKey key, ItemStack item) {}

    public void register(SlimefunAddon addon) {}
}
