/*
 * Static checks shared by the listeners: whether an item carries the chunkhopper NBT key, whether
 * a chunk already holds a registered hopper, and whether a player owns the hopper at a location.
 */
package com.selvarix.chunkcollector.utils;

import com.selvarix.chunkcollector.ChunkCollector;
import com.selvarix.chunkcollector.ChunkHopper;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CheckValues {

    private static final ChunkCollector plugin = ChunkCollector.getInstance();

    /**
     * Works on an NMS copy because this Bukkit API exposes no NBT access. Only the key's presence
     * is tested, not its value.
     */
    public static boolean hasTag(ItemStack itemStack) {
        net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(itemStack);
        if (!nmsStack.hasTag())
            return false;
        NBTTagCompound tag = nmsStack.getTag();
        return tag.hasKey("chunkhopper");
    }

    /**
     * Scans every registered location, so the cost grows with the number of hoppers.
     */
    public static boolean hasChunkHopper(Chunk chunk) {
        for (Location location : plugin.getChunkHoppers().keySet())
            if (location.getChunk().equals(chunk))
                return true;
        return false;
    }

    /**
     * Expects a hopper at location, and callers check containsKey first. A missing entry would
     * leave chunkHopper null.
     */
    public static boolean notOwner(Player player, Location location) {
        ChunkHopper chunkHopper = plugin.getChunkHoppers().get(location);
        return !chunkHopper.getUuid().equals(player.getUniqueId().toString());
    }

}
