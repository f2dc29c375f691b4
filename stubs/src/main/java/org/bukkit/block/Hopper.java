// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Hopper extends BlockState {

    private final Inventory inventory;

    Hopper(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
