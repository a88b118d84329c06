// Stand-in for Slimefun's API: registered items, found by id; recipes are not crafted here.
package io.github.thebusybiscuit.slimefun4.api.items;

import io.github.thebusybiscuit.slimefun4.api.SlimefunAddon;
import io.github.thebusybiscuit.slimefun4.api.recipes.RecipeType;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class SlimefunItem {
    private static final Map<String, SlimefunItem> REGISTRY = new HashMap<>();
    private final SlimefunItemStack item;

    public SlimefunItem(ItemGroup group, SlimefunItemStack item, RecipeType recipeType, ItemStack[] recipe) {
        this.item = item;
    }

    public static SlimefunItem getById(String id) { return REGISTRY.get(id); }
    public void register(SlimefunAddon addon) { REGISTRY.put(item.getItemId(), this); }
    public ItemStack getItem() { return item; }

    /** True for a non-empty stack that carries this item's id. */
    public boolean isItem(ItemStack stack) {
        return stack != null && stack.getAmount() > 0 && item.getItemId().equals(
                stack.getItemMeta().getPersistentDataContainer().get(SlimefunItemStack.ID_KEY, PersistentDataType.STRING));
    }
}
