// Stand-in for Paper's API.
package org.bukkit.inventory;

public class PlayerInventory {
    private ItemStack mainHand, offHand;

    /**
     * These are null until set in this stub; Bukkit gives an AIR stack instead.
     */
    public ItemStack getItemInMainHand() { return mainHand; }
    public ItemStack getItemInOffHand() { return offHand; }
    public void setItemInMainHand(ItemStack item) { mainHand = item; }
    public void setItemInOffHand(ItemStack item) { offHand = item; }
}
