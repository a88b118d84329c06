// Stand-in for Paper's API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {
    private final Inventory inventory;
    private final HumanEntity whoClicked;
    private final int rawSlot;
    private final boolean rightClick;

    public InventoryClickEvent(Inventory inventory, HumanEntity whoClicked, int rawSlot, boolean rightClick) {
        this.inventory = inventory;
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
        this.rightClick = rightClick;
    }

    public Inventory getInventory() { return inventory; }
    public HumanEntity getWhoClicked() { return whoClicked; }
    public int getRawSlot() { return rawSlot; }
    public boolean isRightClick() { return rightClick; }
}
