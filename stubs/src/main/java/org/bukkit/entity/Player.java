// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender, InventoryHolder {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final List<String> messages = new ArrayList<>();
    private boolean op, sneaking;
    private InventoryView openInventory;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        // Gives the offline-mode UUID for the name, whatever the server's mode.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean hasPermission(String permission) {
        // Any permission is granted just when op; Spigot checks each node's own setting and
        // default.
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public ItemStack getItemInHand() {
        // The hand is always slot 0 here; Spigot uses the held hotbar slot.
        ItemStack hand = inventory.getItem(0);
        return hand == null ? new ItemStack(Material.AIR) : hand;
    }

    public void setItemInHand(ItemStack itemStack) {
        inventory.setItem(0, itemStack);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        return openInventory = new InventoryView(inventory);
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
