// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // A null element fails here with NullPointerException, while the server rejects null
            // elements up front with IllegalArgumentException.
            int amount = items[i].getAmount();
            // The first pass tops up alike stacks, the second fills empty slots.
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                    if (pass == 0 ? contents[slot] == null || !contents[slot].isSimilar(items[i]) : contents[slot] != null)
                        continue;
                    if (contents[slot] == null) {
                        contents[slot] = items[i].clone();
                        contents[slot].setAmount(0);
                    }
                    int moved = Math.min(amount, contents[slot].getMaxStackSize() - contents[slot].getAmount());
                    contents[slot].setAmount(contents[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public int firstEmpty() {
        for (int slot = 0; slot < contents.length; slot++)
            if (contents[slot] == null)
                return slot;
        return -1;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack itemStack) {
        contents[slot] = itemStack;
    }

    public int getSize() {
        return contents.length;
    }

    public String getTitle() {
        return title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }
}
