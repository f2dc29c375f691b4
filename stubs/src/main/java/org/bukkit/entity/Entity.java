// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {

    private final Location location;
    private boolean dead;

    public Entity(Location location) {
        this.location = location;
    }

    // Nothing falls in this world: every entity rests on the ground.
    public boolean isOnGround() {
        return true;
    }

    public boolean isDead() {
        return dead;
    }

    public void remove() {
        dead = true;
        location.getWorld().getEntities().remove(this);
    }

    public Location getLocation() {
        return location;
    }
}
