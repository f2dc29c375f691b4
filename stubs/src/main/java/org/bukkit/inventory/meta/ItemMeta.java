// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta extends HashMap<String, Object> {

    public void setDisplayName(String name) {
        put("Name", name);
    }

    public void setLore(List<String> lore) {
        put("Lore", new ArrayList<>(lore));
    }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // ignoreLevelRestriction is ignored; Spigot rejects out-of-range levels when it is false.
        return !Integer.valueOf(level).equals(put("ench." + enchantment, level));
    }

    public void addItemFlags(ItemFlag... flags) {
        for (ItemFlag flag : flags)
            put("flag." + flag, true);
    }
}
