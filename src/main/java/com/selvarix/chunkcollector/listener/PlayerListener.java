/*
 * Lets a hopper's owner manage its allowed-item list, and keeps the player's own inventory locked
 * while a plugin menu is open. When a sneaking owner right-clicks a registered block, an
 * AllowedItemsMenu opens. A left-click adds the held item's material and saves the hopper. While
 * any Menu is the top inventory, clicks in the player inventory are cancelled and clicks in the
 * menu go to that menu's clickListener.
 */
package com.selvarix.chunkcollector.listener;

import com.selvarix.chunkcollector.ChunkCollector;
import com.selvarix.chunkcollector.ChunkHopper;
import com.selvarix.chunkcollector.menu.AllowedItemsMenu;
import com.selvarix.chunkcollector.menu.Menu;
import com.selvarix.chunkcollector.utils.CheckValues;
import com.selvarix.chunkcollector.utils.ConfigValues;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class PlayerListener implements Listener {

    private final ChunkCollector plugin;

    public PlayerListener() {
        this.plugin = ChunkCollector.getInstance();
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        if (e.isCancelled())
            return;
        // Only LEFT_CLICK_BLOCK and RIGHT_CLICK_BLOCK end in "BLOCK", so getClickedBlock below is
        // not null. Air clicks and PHYSICAL are dropped here.
        if (!e.getAction().name().endsWith("BLOCK"))
            return;
        Player p = e.getPlayer();
        ItemStack itemStack = p.getItemInHand();
        Location location = e.getClickedBlock().getLocation();
        if (!p.isSneaking())
            return;
        if (!plugin.getChunkHoppers().containsKey(location))
            return;
        // Non-sneaking players and non-owners return before the cancel, so the block behaves as
        // usual for them.
        if (CheckValues.notOwner(p, location))
            return;
        // Cancelling keeps the hopper's own inventory from opening on right-click and the block
        // from being hit on left-click.
        e.setCancelled(true);
        ChunkHopper chunkHopper = plugin.getChunkHoppers().get(location);

        // sneak + right click opens the menu, sneak + left click adds the held item
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Menu menu = new AllowedItemsMenu(p, chunkHopper);
            menu.openInventory();
            location.getWorld().playSound(location, Sound.CHEST_OPEN, 1, 1);
            return;
        }

        // Matching is by material alone, so held items with any item meta are refused. A material
        // already in the list is not added twice.
        if (itemStack.getType().equals(Material.AIR))
            return;
        if (itemStack.hasItemMeta()) {
            p.sendMessage(ConfigValues.getString("not-supported-message"));
            return;
        }
        if (chunkHopper.getAllowedItems().contains(itemStack.getType())) {
            p.sendMessage(ConfigValues.getString("already-allowed-message"));
            return;
        }
        chunkHopper.addAllowedItem(itemStack.getType());
        chunkHopper.save();
        p.sendMessage(ConfigValues.getString("add-allowed-message"));
    }

    @EventHandler
    public void playerClick(InventoryClickEvent e) {
        if (!(e.getView().getTopInventory().getHolder() instanceof Menu))
            return;

        // A click outside the window has no clicked inventory.
        if (e.getClickedInventory() == null)
            return;

        if (e.getCurrentItem() == null)
            return;

        // Cancelling stops any pickup or shift-click in the player's inventory, so nothing can be
        // moved into the menu from there.
        if (e.getClickedInventory() instanceof PlayerInventory) {
            e.setCancelled(true);
            return;
        }
        InventoryHolder holder = e.getClickedInventory().getHolder();
        if (holder instanceof Menu) {
            Menu menu = (Menu) holder;
            menu.clickListener(e);
        }
    }


}
