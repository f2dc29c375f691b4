/*
 * Keeps the plugin's in-memory map of chunk hoppers, keyed by block location, in step with the
 * world. Placing a hopper item that carries the chunkhopper NBT key registers and saves a new
 * entry, unless that chunk already holds one. An owner breaking a registered block deletes its
 * stored file, unregisters it and drops a fresh tagged item. Explosions leave registered blocks
 * standing.
 */
package com.selvarix.chunkcollector.listener;

import com.selvarix.chunkcollector.ChunkCollector;
import com.selvarix.chunkcollector.ChunkHopper;
import com.selvarix.chunkcollector.files.ConfigFile;
import com.selvarix.chunkcollector.utils.CheckValues;
import com.selvarix.chunkcollector.utils.ConfigValues;
import com.selvarix.chunkcollector.utils.ItemUtils;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

public class BlockListener implements Listener {

    private final ChunkCollector plugin;

    public BlockListener() {
        this.plugin = ChunkCollector.getInstance();
    }

    /**
     * Only items built with the chunkhopper key (see ItemUtils.getChunkHopper) count, so plain
     * hoppers fall through and place normally. A new entry starts with no allowed items and stores
     * the placer's UUID string, which notOwner later compares.
     */
    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        if (e.isCancelled())
            return;
        Player p = e.getPlayer();
        ItemStack itemStack = e.getItemInHand();
        Location location = e.getBlock().getLocation();

        if (!itemStack.hasItemMeta())
            return;

        if (!CheckValues.hasTag(itemStack))
            return;

        // only one chunk hopper per chunk
        if (CheckValues.hasChunkHopper(location.getChunk())) {
            // Cancelling stops the block from being placed, so nothing gets registered for it.
            e.setCancelled(true);
            p.sendMessage(ConfigValues.getString("already-message"));
            return;
        }
        ChunkHopper chunkHopper = new ChunkHopper(location, p.getUniqueId().toString(), p.getName(), new ArrayList<>());
        chunkHopper.save();
        plugin.getChunkHoppers().put(location, chunkHopper);
        p.sendMessage(ConfigValues.getString("place-message"));
    }

    /**
     * Non-owners are refused and the block stays. An owner's break removes the stored file through
     * ConfigFile before the map entry goes.
     */
    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        if (e.isCancelled())
            return;
        Player p = e.getPlayer();
        Location location = e.getBlock().getLocation();

        if (!plugin.getChunkHoppers().containsKey(location))
            return;

        if (CheckValues.notOwner(p, location)) {
            e.setCancelled(true);
            p.sendMessage(ConfigValues.getString("deny-destroy-message"));
            return;
        }
        ChunkHopper chunkHopper = plugin.getChunkHoppers().get(location);
        new ConfigFile(chunkHopper).remove();
        plugin.getChunkHoppers().remove(location);
        // The block is cleared and one tagged chunk hopper item is dropped in its place, so the
        // player gets back an item that onPlace recognises again.
        e.getBlock().setType(Material.AIR);
        location.getWorld().dropItemNaturally(location, new ItemUtils().getChunkHopper(1));
        p.sendMessage(ConfigValues.getString("destroy-message"));
    }

    /**
     * Removing matching blocks from the event's list spares them while the rest of the blast goes
     * ahead.
     */
    @EventHandler
    public void onExplode(EntityExplodeEvent e) {
        if (e.isCancelled())
            return;
        // chunk hoppers are immune to explosions
        e.blockList().removeIf(block -> plugin.getChunkHoppers().containsKey(block.getLocation()));
    }

}
