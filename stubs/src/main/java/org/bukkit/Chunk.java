// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit;

import org.bukkit.entity.Entity;

public class Chunk {

    private final World world;
    private final int x, z;

    Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public Entity[] getEntities() {
        return world.getEntities().stream().filter(entity -> entity.getLocation().getBlockX() >> 4 == x && entity.getLocation().getBlockZ() >> 4 == z).toArray(Entity[]::new);
    }
}
