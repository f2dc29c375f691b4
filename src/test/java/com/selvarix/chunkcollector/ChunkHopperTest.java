/*
 * Tests a chunk hopper from end to end: placing one per chunk, timed collection of items lying in
 * its 16x16 chunk, filling a nearly full inventory, breaking by the owner only, surviving
 * explosions, and coming back after the plugin is stopped and loaded again. The World stub leaves
 * dropped items exactly where they fall. Time moves only through server.tick, so every wait is an
 * exact number of ticks.
 */
package com.selvarix.chunkcollector;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ChunkHopperTest extends PluginTest {

    @Test
    void placeRegistersOneChunkHopperAChunk() {
        // Giving two hoppers lets the same stack be placed twice.
        server.dispatch(steve, "chunkcollector give Steve 2");
        ItemStack hoppers = steve.getInventory().getItem(0);
        assertFalse(place(hoppers, 1, 2).isCancelled());
        assertEquals(message("place-message"), last(steve));
        // A new hopper allows nothing yet, and this is stored as NONE.
        assertEquals("NONE", hopperFile(steve).getString("world;1;64;2.allowed-items"));

        // (1,2) and (15,15) both shift to chunk 0 (1>>4, 2>>4 and 15>>4 are all 0), so the second
        // hopper is refused.
        assertTrue(place(hoppers, 15, 15).isCancelled());
        assertEquals(message("already-message"), last(steve));

        int messages = steve.getMessages().size();
        // A plain hopper at (16,0), which is in chunk (1,0), is ignored entirely: the event is not
        // cancelled and no message is sent.
        assertFalse(place(new ItemStack(Material.HOPPER), 16, 0).isCancelled());
        assertEquals(messages, steve.getMessages().size());
    }

    @Test
    void collectTakesTheAllowedItemsLyingInItsChunk() throws Exception {
        Block block = placeHopper(0, 0);
        // 15 is the last block of chunk 0 and 16 is the first block of chunk 1, so only one of
        // these two drops lies in the hopper's chunk.
        Item inChunk = drop(Material.DIRT, 3, 15, 15);
        Item outside = drop(Material.DIRT, 3, 16, 15);
        // Collection runs after 20 ticks. The dirt is taken even though nothing is allowed, so a
        // NONE list accepts every item.
        server.tick(20);
        assertTrue(inChunk.isDead());
        assertFalse(outside.isDead());
        assertEquals(3, ((Hopper) block.getState()).getInventory().getItem(0).getAmount());
        // One collection plays the sound once and then the effect once.
        assertEquals(asList(Sound.CHICKEN_EGG_POP, Effect.COLOURED_DUST), world.getPlayed());

        allow(block, Material.STONE);
        // The rewritten config turns off sound and effects, so the played list should stay empty
        // from here on.
        Files.write(new File(plugin.getDataFolder(), "config.yml").toPath(), "sound: false\neffects: false".getBytes());
        server.dispatch(steve, "chunkcollector reload");
        world.getPlayed().clear();
        // The block is set to air, and at 310 it is a hopper again after collection.
        block.setType(Material.AIR);
        Item dirt = drop(Material.DIRT, 1, 5, 5);
        Item stone = drop(Material.STONE, 1, 5, 5);
        server.tick(40);
        assertFalse(dirt.isDead());
        assertTrue(stone.isDead());
        assertEquals(Material.HOPPER, block.getType());
        assertTrue(world.getPlayed().isEmpty());

        // The chunk must still be unloaded afterwards. In this World, getChunkAt would mark it
        // loaded again, so collection must not fetch the chunk.
        world.unloadChunk(0, 0);
        Item unloaded = drop(Material.STONE, 1, 5, 5);
        server.tick(40);
        assertFalse(unloaded.isDead());
        assertFalse(world.isChunkLoaded(0, 0));
    }

    @Test
    void fullHopperTopsUpItsAlikeStackAndDropsTheRest() {
        Inventory inventory = ((Hopper) placeHopper(0, 0).getState()).getInventory();
        // Slot 0 holds 40 dirt and slots 1 to 4 hold stone, so the only free space is on the dirt
        // stack, and 10 more dirt bring it to 50.
        inventory.setItem(0, new ItemStack(Material.DIRT));
        inventory.getItem(0).setAmount(40);
        for (int slot = 1; slot < 5; slot++)
            inventory.setItem(slot, new ItemStack(Material.STONE));
        drop(Material.DIRT, 10, 5, 5);
        server.tick(20);
        assertEquals(50, inventory.getItem(0).getAmount());

        // Only 14 of these 30 fit (64 - 50). The other 16 are expected to stay in the world as a
        // single item.
        drop(Material.DIRT, 30, 5, 5);
        server.tick(40);
        assertEquals(64, inventory.getItem(0).getAmount());
        assertEquals(1, world.getEntities().size());
        assertEquals(16, ((Item) world.getEntities().get(0)).getItemStack().getAmount());
    }

    @Test
    void onlyTheOwnerBreaksItAndGetsTheChunkHopperBack() {
        Block block = placeHopper(0, 0);
        Player alex = server.join("Alex");
        assertTrue(call(new BlockBreakEvent(block, alex)).isCancelled());
        assertEquals(message("deny-destroy-message"), last(alex));

        assertFalse(call(new BlockBreakEvent(block, steve)).isCancelled());
        assertEquals(message("destroy-message"), last(steve));
        // The owner's break removes the block and its file entry. The dropped stack then places
        // again in chunk 0, which would be refused as in 281 if the old entry were still
        // registered.
        assertEquals(Material.AIR, block.getType());
        assertNull(hopperFile(steve).get("world;0;64;0"));
        ItemStack dropped = ((Item) world.getEntities().get(0)).getItemStack();
        BlockPlaceEvent again = place(dropped, 3, 3);
        assertFalse(again.isCancelled());
        assertEquals(message("place-message"), last(steve));
    }

    @Test
    void explosionsSpareChunkHoppers() {
        Block hopper = placeHopper(0, 0);
        Block stone = world.getBlockAt(1, 64, 0);
        // The list is wrapped in an ArrayList because the handler takes the hopper out of it, and
        // asList alone gives a fixed-size list.
        EntityExplodeEvent explosion = call(new EntityExplodeEvent(new ArrayList<>(asList(hopper, stone))));
        assertEquals(Collections.singletonList(stone), explosion.blockList());
    }

    @Test
    void chunkHoppersComeBackAfterARestart() throws Exception {
        Block block = placeHopper(0, 0);
        allow(block, Material.STONE);
        // Stopping disables the plugin but keeps the world and its blocks, so the second load sees
        // the same hopper block.
        server.stop();

        plugin = server.load(JAR);
        Player alex = server.join("Alex");
        // For the first 19 ticks after loading, the hopper is unprotected and Alex's break goes
        // through. From tick 20 it is refused, and the stone-only filter has come back as well.
        server.tick(19);
        assertFalse(call(new BlockBreakEvent(block, alex)).isCancelled());
        server.tick(1);
        assertTrue(call(new BlockBreakEvent(block, alex)).isCancelled());
        Item dirt = drop(Material.DIRT, 1, 5, 5);
        Item stone = drop(Material.STONE, 1, 5, 5);
        server.tick(40);
        assertFalse(dirt.isDead());
        assertTrue(stone.isDead());
    }
}
