// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {

    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private Inventory inventory;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        // A new hopper inventory here has no holder; on Spigot the hopper's block state holds it.
        if (type != Material.HOPPER)
            inventory = null;
        else if (inventory == null)
            inventory = new Inventory(null, 5, "Item Hopper");
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public BlockState getState() {
        return type == Material.HOPPER ? new Hopper(inventory) : new BlockState();
    }
}
