// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.inventory;

public class InventoryView {

    private final Inventory topInventory;

    public InventoryView(Inventory topInventory) {
        this.topInventory = topInventory;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }
}
