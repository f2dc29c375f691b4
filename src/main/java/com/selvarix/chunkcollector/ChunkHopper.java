/*
 * Moves items lying on the ground in a hopper's chunk into the hopper block's inventory, honouring
 * an optional list of allowed materials. It also forwards saving and removal to ConfigFile and the
 * plugin's hopper map. collectItems is called by the plugin's repeating task: for each live item
 * on the ground it places the hopper block again if the spot is air. It then adds the item when an
 * empty slot exists, or tops up a matching stack among the five slots when none does. An empty
 * allowed list lets every material through.
 */
package com.selvarix.chunkcollector;

import com.selvarix.chunkcollector.files.ConfigFile;
import com.selvarix.chunkcollector.utils.ConfigValues;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Hopper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class ChunkHopper {

    private final String uuid;
    private final Location location;
    private final String player;
    /**
     * Shared with whoever built this hopper. addAllowedItem changes that same list, and an empty
     * list means no filter.
     */
    private final List<Material> allowedItems;

    public ChunkHopper(Location location, String uuid, String player, List<Material> allowedItems) {
        this.location = location;
        this.uuid = uuid;
        this.player = player;
        this.allowedItems = allowedItems;
    }

    /**
     * Main method that collects all the items when called
     */
    public void collectItems() {
        // Getting the chunk would load it, so the world is asked first.
        if (location.getWorld().isChunkLoaded(location.getBlockX() >> 4, location.getBlockZ() >> 4)) {
            // Reached only for a loaded chunk. Block x 37 >> 4 gives chunk 2 and x -1 gives chunk
            // -1, matching the chunk that getChunk returns.
            Chunk chunk = location.getChunk();

            // Only items resting on the ground and not dead are taken, so items still falling are
            // left for a later run.
            Arrays.stream(chunk.getEntities()).filter(Entity::isOnGround).filter(entity -> !entity.isDead()).filter(entity -> entity instanceof Item).map(entity -> (Item) entity).forEach(item -> {
                Block block = location.getBlock();

                // A hopper block broken to air is placed again before its state is read, so the
                // cast below finds a Hopper. Any other block type is left as it is.
                if (block.getType().equals(Material.AIR)) {
                    block.setType(Material.HOPPER);
                }

                Hopper hopper = (Hopper) location.getBlock().getState();
                Inventory inventory = hopper.getInventory();
                ItemStack itemStack = item.getItemStack();

                // firstEmpty returns -1 when every slot holds an item. In that case only stacking
                // onto existing stacks is tried.
                if (inventory.firstEmpty() != -1) {
                    if (allowedItems.isEmpty()) {
                        collect(inventory, item);
                    } else {
                        if (allowedItems.contains(itemStack.getType())) {
                            collect(inventory, item);
                        }
                    }
                } else {
                    if (allowedItems.isEmpty()) {
                        collectRemainingItems(inventory, item);
                    } else {
                        if (allowedItems.contains(itemStack.getType())) {
                            collectRemainingItems(inventory, item);
                        }
                    }
                }
            });
        }
    }

    /**
     * Collects the item and stores it in the inventory
     * @param inventory represents the inventory
     * @param item represents the item on the ground
     */
    private void collect(Inventory inventory, Item item) {
        ItemStack itemStack = item.getItemStack();

        inventory.addItem(itemStack);

        playEffect();

        item.remove();
    }

    /**
     * Tops up matching stacks in the first five slots when the inventory has no empty slot
     * @param inventory represents the inventory
     * @param item represents the item on the ground
     */
    private void collectRemainingItems(Inventory inventory, Item item) {
        // A hopper has five slots, and this is reached only when none of them is empty, so each
        // getItem here returns a stack.
        for (int i = 0; i < 5; i++) {
            ItemStack inventoryStack = inventory.getItem(i);
            ItemStack groundStack = item.getItemStack();

            int inventoryAmount = inventoryStack.getAmount();
            int groundAmount = groundStack.getAmount();

            // The clone takes the slot's amount so that equals compares only type and item data.
            // For example, 10 cobblestone on the ground matches a slot holding 40 cobblestone.
            ItemStack clone = groundStack.clone();
            clone.setAmount(inventoryAmount);

            if (inventoryStack.equals(clone)) {
                int maxStackSize = inventoryStack.getMaxStackSize();

                // The whole ground stack fits, e.g. 40 + 10 <= 64, so it is added and the ground
                // entity is removed.
                if ((inventoryAmount + groundAmount) <= maxStackSize) {
                    inventory.addItem(groundStack);
                    playEffect();
                    item.remove();
                    return;
                } else {
                    // Partial fit: with 60 in the slot and 10 on the ground, the slot stack is set
                    // to 64 and the remaining 10 - (64 - 60) = 6 are dropped at the item's spot.
                    // The old entity is then removed. A slot already at its maximum is skipped,
                    // and the loop tries the next one.
                    if (inventoryAmount < maxStackSize) {
                        inventoryStack.setAmount(maxStackSize);
                        groundStack.setAmount(groundAmount - (maxStackSize - inventoryAmount));
                        location.getWorld().dropItemNaturally(item.getLocation(), groundStack);
                        playEffect();
                        item.remove();
                        return;
                    }
                }
            }

        }
    }

    /**
     * Sound and particle are switched by separate config flags, so either, both or neither may
     * play.
     */
    private void playEffect() {
        if (ConfigValues.getBoolean("sound")) {
            location.getWorld().playSound(location, Sound.CHICKEN_EGG_POP, 1F, 1F);
        }  if (ConfigValues.getBoolean("effects")) {
            // The offset puts the particle over the centre of the block, just above its top.
            location.getWorld().playEffect(location.clone().add(new Vector(0.5, 1.1, 0.5)), Effect.COLOURED_DUST, Integer.MAX_VALUE);
        }
    }


    /**
     * The file is loaded before the key is set, so other hoppers stored in the same file keep
     * their entries.
     */
    public void save() {
        // Writes this hopper's current state to its file.
        ConfigFile configFile = new ConfigFile(this);
        configFile.save();
    }

    /**
     * Deletes this hopper's entry from its owner file and drops it from the plugin map, so the
     * collect task no longer visits it.
     */
    public void remove() {
        ConfigFile configFile = new ConfigFile(this);
        configFile.remove();
        ChunkCollector.getInstance().getChunkHoppers().remove(location);
    }

    public String getUuid() {
        return uuid;
    }

    public Location getLocation() {
        return location;
    }

    public String getPlayer() {
        return player;
    }

    public List<Material> getAllowedItems() {
        return allowedItems;
    }

    /**
     * The change lives only in memory until save or plugin disable writes it out.
     */
    public void addAllowedItem(Material material) {
        allowedItems.add(material);
    }
}
