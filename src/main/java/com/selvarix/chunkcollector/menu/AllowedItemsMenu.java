/*
 * Shows a chunk hopper's allowed materials in a 54-slot chest menu, one display item per material,
 * and removes a material when its item is clicked. PlayerListener routes clicks on this menu to
 * clickListener.
 */
package com.selvarix.chunkcollector.menu;

import com.selvarix.chunkcollector.ChunkHopper;
import com.selvarix.chunkcollector.utils.ConfigValues;
import com.selvarix.chunkcollector.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class AllowedItemsMenu extends Menu {
    public AllowedItemsMenu(Player player, ChunkHopper chunkHopper) {
        super(player, chunkHopper);
    }

    @Override
    public String title() {
        return "&8Allowed Items";
    }

    @Override
    public int size() {
        return 54;
    }

    @Override
    public void setContents() {
        // addItem puts each display item into the next free slot, in list order.
        chunkHopper.getAllowedItems().stream().map(material -> new ItemUtils().material(material).lore("&7click to remove!").getItemStack()).forEach(inventory::addItem);
    }

    @Override
    public void clickListener(InventoryClickEvent e) {
        // Cancelling keeps the display item from being taken. The clicked item's material is what
        // picks the list entry to remove.
        e.setCancelled(true);
        ItemStack itemStack = e.getCurrentItem();
        if (itemStack.getType().equals(Material.AIR))
            return;
        chunkHopper.getAllowedItems().remove(itemStack.getType());
        player.sendMessage(ConfigValues.getString("remove-allowed-message"));
        this.openInventory();
    }

    public Inventory getInventory() {
        return inventory;
    }
}
