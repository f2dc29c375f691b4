/*
 * Tests the allowed-items list of a chunk hopper through the plugin's event handlers. Steve adds a
 * type by sneaking and left clicking the placed hopper with an item in hand, and the test reads
 * the list back from his hopper file. A sneaking right click opens a 54-slot menu, and clicks in
 * that menu remove entries. Each test starts on the fresh server that PluginTest builds, so
 * placeHopper's rule that Steve's inventory is empty still holds.
 */
package com.selvarix.chunkcollector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class AllowedItemsTest extends PluginTest {

    /**
     * Steve places a chunk hopper and allows dirt and stone by sneak + left click.
     */
    Block allowDirtAndStone() {
        // At (0,0) the block sits at y 64, so the key in Steve's hopper file is world;0;64;0.
        Block block = placeHopper(0, 0);
        allow(block, Material.DIRT);
        allow(block, Material.STONE);
        return block;
    }

    @Test
    void sneakLeftClickAllowsTheOwnersItemInHand() {
        Block block = allowDirtAndStone();
        assertEquals(message("add-allowed-message"), last(steve));
        // Types are kept as one string joined by ';', in the order they were allowed.
        assertEquals("DIRT;STONE", hopperFile(steve).getString("world;0;64;0.allowed-items"));
        // Stone is still in Steve's hand and he is still sneaking, so this repeat click is the
        // duplicate case, and its event is expected to be cancelled.
        assertTrue(click(steve, Action.LEFT_CLICK_BLOCK, block).isCancelled());
        assertEquals(message("already-allowed-message"), last(steve));

        ItemStack named = new ItemStack(Material.DIAMOND);
        ItemMeta meta = named.getItemMeta();
        meta.setDisplayName("Shiny");
        named.setItemMeta(meta);
        steve.setItemInHand(named);
        // The item is a plain diamond in type, but its display name gets it refused as not
        // supported.
        click(steve, Action.LEFT_CLICK_BLOCK, block);
        assertEquals(message("not-supported-message"), last(steve));

        // An empty hand should send nothing at all, so the test counts messages rather than
        // reading the last one.
        int messages = steve.getMessages().size();
        steve.setItemInHand(null);
        click(steve, Action.LEFT_CLICK_BLOCK, block);
        assertEquals(messages, steve.getMessages().size());

        Player alex = server.join("Alex");
        alex.setSneaking(true);
        alex.setItemInHand(new ItemStack(Material.DIAMOND));
        // Alex is not the owner, and Steve is no longer sneaking at 212, so neither click is
        // cancelled. The unchanged file shows that neither click added anything.
        assertFalse(click(alex, Action.LEFT_CLICK_BLOCK, block).isCancelled());
        steve.setSneaking(false);
        assertFalse(click(steve, Action.LEFT_CLICK_BLOCK, block).isCancelled());
        assertEquals("DIRT;STONE", hopperFile(steve).getString("world;0;64;0.allowed-items"));
    }

    @Test
    void sneakRightClickOpensTheAllowedItemsMenu() {
        click(steve, Action.RIGHT_CLICK_BLOCK, allowDirtAndStone());
        Inventory menu = steve.getOpenInventory().getTopInventory();
        assertEquals(54, menu.getSize());
        // The expected title is already colour-coded, because Menu.openInventory passes title()
        // through ChatUtils.color.
        assertEquals("\u00a78Allowed Items", menu.getTitle());
        // Allowed types fill the menu from slot 0 in their stored order, and the slot after the
        // last one is empty.
        assertEquals(Material.DIRT, menu.getItem(0).getType());
        assertEquals(Material.STONE, menu.getItem(1).getType());
        assertNull(menu.getItem(2));
        assertTrue(world.getPlayed().contains(Sound.CHEST_OPEN));
    }

    @Test
    void clickingAnItemInTheMenuRemovesIt() {
        click(steve, Action.RIGHT_CLICK_BLOCK, allowDirtAndStone());
        InventoryView view = steve.getOpenInventory();
        // A click in Steve's own inventory while the menu is open is cancelled but removes
        // nothing. If it had removed dirt, the top click would then remove stone and leave slot 0
        // empty at 236.
        assertTrue(call(new InventoryClickEvent(view, steve.getInventory(), 0)).isCancelled());
        assertTrue(call(new InventoryClickEvent(view, view.getTopInventory(), 0)).isCancelled());
        assertEquals(message("remove-allowed-message"), last(steve));
        // After a removal the menu is built again, so the open view now holds a new inventory,
        // with stone moved up to slot 0.
        Inventory reopened = steve.getOpenInventory().getTopInventory();
        assertEquals(Material.STONE, reopened.getItem(0).getType());
        assertNull(reopened.getItem(1));

        // This chest has no holder, so it is not a Menu, and clicks in it must pass through
        // untouched.
        InventoryView chest = new InventoryView(new Inventory(null, 27, "Chest"));
        assertFalse(call(new InventoryClickEvent(chest, steve.getInventory(), 0)).isCancelled());
    }
}
