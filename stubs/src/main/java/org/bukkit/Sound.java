// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit;

public enum Sound {
    CHICKEN_EGG_POP, CHEST_OPEN
}
