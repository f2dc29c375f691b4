// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemStack {

    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack itemStack) {
        net.minecraft.server.v1_8_R3.ItemStack nmsStack = new net.minecraft.server.v1_8_R3.ItemStack(itemStack.clone());
        if (itemStack.hasItemMeta()) {
            NBTTagCompound tag = new NBTTagCompound();
            // Meta entries go into the tag as a flat map, not in the server's NBT layout.
            tag.putAll(itemStack.getItemMeta());
            nmsStack.setTag(tag);
        }
        return nmsStack;
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack nmsStack) {
        ItemStack itemStack = nmsStack.getBukkitStack().clone();
        ItemMeta meta = new ItemMeta();
        if (nmsStack.hasTag())
            meta.putAll(nmsStack.getTag());
        itemStack.setItemMeta(meta);
        return itemStack;
    }
}
