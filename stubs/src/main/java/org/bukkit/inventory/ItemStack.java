// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount = 1;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public boolean hasItemMeta() {
        return !meta.isEmpty();
    }

    public ItemMeta getItemMeta() {
        // Air gets a meta here too; Spigot returns null for air.
        return (ItemMeta) meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        // A null meta throws here; Spigot's setItemMeta(null) clears the meta.
        this.meta = (ItemMeta) meta.clone();
    }

    public boolean isSimilar(ItemStack other) {
        return type == other.type && meta.equals(other.meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack clone = new ItemStack(type);
        clone.amount = amount;
        clone.setItemMeta(meta);
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }
}
