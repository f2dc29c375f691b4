// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final InventoryView view;
    private final Inventory clickedInventory;
    private final int slot;

    /**
     * Bukkit's constructor also takes slot type, click type and inventory action.
     */
    public InventoryClickEvent(InventoryView view, Inventory clickedInventory, int slot) {
        this.view = view;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ItemStack getCurrentItem() {
        return clickedInventory == null ? null : clickedInventory.getItem(slot);
    }
}
