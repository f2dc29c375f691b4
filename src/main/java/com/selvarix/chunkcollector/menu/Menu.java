package com.selvarix.chunkcollector.menu;

import com.selvarix.chunkcollector.ChunkHopper;
import com.selvarix.chunkcollector.utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * A plugin window for one player and one chunk hopper. It is the holder of its inventory, which
 * is how PlayerListener tells its clicks apart.
 */
public abstract class Menu implements InventoryHolder {

    protected final Player player;
    protected final ChunkHopper chunkHopper;
    protected Inventory inventory;

    public Menu(Player player, ChunkHopper chunkHopper) {
        this.player = player;
        this.chunkHopper = chunkHopper;
    }

    public abstract String title();

    public abstract int size();

    public abstract void setContents();

    public abstract void clickListener(InventoryClickEvent e);

    /**
     * Builds a new inventory each time, so a reopened menu shows the current contents
     */
    public void openInventory() {
        inventory = Bukkit.createInventory(this, size(), ChatUtils.color(title()));
        setContents();
        player.openInventory(inventory);
    }
}
