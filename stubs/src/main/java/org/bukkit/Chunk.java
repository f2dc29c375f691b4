// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit;

import org.bukkit.entity.Entity;

public class Chunk {

    private final World world;

    Chunk(World world) {
        this.world = world;
    }

    // The world keeps every chunk loaded.
    public boolean isLoaded() {
        return true;
    }

    public Entity[] getEntities() {
        return world.getEntities().stream().filter(entity -> entity.getLocation().getChunk() == this).toArray(Entity[]::new);
    }
}
