// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
