// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {

    public PlayerInventory(Player player) {
        super(player, 36, "container.inventory");
    }
}
