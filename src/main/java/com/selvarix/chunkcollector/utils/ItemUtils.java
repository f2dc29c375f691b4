/*
 * Fluent builder for item stacks. material() creates the stack, each later call edits it and
 * returns the same builder, and getItemStack() returns the result. getChunkHopper chains these
 * steps to make the glowing, tagged hopper item that CheckValues.hasTag recognises on placement.
 */
package com.selvarix.chunkcollector.utils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {

    /**
     * Stays null until material() runs, so every other builder method must come after it.
     */
    private ItemStack itemStack;

    public ItemUtils() {
    }

    public ItemUtils material(Material material) {
        itemStack = new ItemStack(material);
        return this;
    }

    public ItemUtils amount(int amount) {
        itemStack.setAmount(amount);
        return this;
    }

    /**
     * The name is colour-translated before it is set. Both lore overloads do the same for each
     * line.
     */
    public ItemUtils name(String name) {
        ItemMeta meta = meta();
        meta.setDisplayName(ChatUtils.color(name));
        itemStack.setItemMeta(meta);
        return this;
    }

    public ItemUtils lore(String... lores) {
        ItemMeta meta = meta();
        meta.setLore(Arrays.stream(lores).map(ChatUtils::color).collect(Collectors.toList()));
        itemStack.setItemMeta(meta);
        return this;
    }

    public ItemUtils lore(List<String> lores) {
        ItemMeta meta = meta();
        meta.setLore(lores.stream().map(ChatUtils::color).collect(Collectors.toList()));
        itemStack.setItemMeta(meta);
        return this;
    }

    /**
     * Adds Unbreaking level 1, with true allowing any level, then hides enchantments, so the item
     * shimmers without showing an enchant line.
     */
    public ItemUtils glow() {
        ItemMeta meta = meta();
        meta.addEnchant(Enchantment.DURABILITY, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        itemStack.setItemMeta(meta);
        return this;
    }

    // writes a string NBT tag; the item stack is replaced by a tagged copy
    public ItemUtils setTag(String key, String value) {
        // An existing tag compound is reused, so keys already on the stack are kept alongside the
        // new one.
        net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(itemStack);
        NBTTagCompound tag;
        if (nmsStack.hasTag())
            tag = nmsStack.getTag();
        else
            tag = new NBTTagCompound();
        tag.setString(key, value);
        nmsStack.setTag(tag);

        itemStack = CraftItemStack.asBukkitCopy(nmsStack);
        return this;
    }

    private ItemMeta meta() {
        ItemMeta meta = itemStack.getItemMeta();
        assert meta != null;
        return meta;
    }

    /**
     * Display name and lore come from the config through ConfigValues. onPlace checks for the
     * chunkhopper key but never reads its value.
     */
    public ItemStack getChunkHopper(int amount) {
        return material(Material.HOPPER).amount(amount).name(ConfigValues.getNormalString("displayname")).lore(ConfigValues.getStringList("lore")).glow().setTag("chunkhopper", "ChunkHopper").getItemStack();
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
