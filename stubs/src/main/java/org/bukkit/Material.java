// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit;

public enum Material {
    AIR(0), HOPPER(64), STONE(64), DIRT(64), DIAMOND(64);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }
}
