// Stand-in for the Spigot 1.8.8 server: see README.
package net.minecraft.server.v1_8_R3;

public class ItemStack {

    private final org.bukkit.inventory.ItemStack bukkitStack;
    private NBTTagCompound tag;

    /**
     * Wraps a Bukkit stack here; the real server's item stack has no such constructor.
     */
    public ItemStack(org.bukkit.inventory.ItemStack bukkitStack) {
        this.bukkitStack = bukkitStack;
    }

    public org.bukkit.inventory.ItemStack getBukkitStack() {
        return bukkitStack;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
