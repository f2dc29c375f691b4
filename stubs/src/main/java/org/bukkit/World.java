// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final Map<String, Chunk> chunks = new HashMap<>();
    private final Set<String> unloaded = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Object> played = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + ";" + y + ";" + z, key -> new Block(this, x, y, z));
    }

    // Every chunk is loaded until a run unloads it, as a server does with no player near; getting
    // it loads it again.
    public Chunk getChunkAt(int x, int z) {
        unloaded.remove(x + ";" + z);
        return chunks.computeIfAbsent(x + ";" + z, key -> new Chunk(this, x, z));
    }

    public boolean isChunkLoaded(int x, int z) {
        return !unloaded.contains(x + ";" + z);
    }

    public void unloadChunk(int x, int z) {
        unloaded.add(x + ";" + z);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    // The item rests on the ground where it is dropped; sounds and effects are noted in getPlayed.
    public Item dropItemNaturally(Location location, ItemStack itemStack) {
        Item item = new Item(location.clone(), itemStack.clone());
        entities.add(item);
        return item;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        played.add(sound);
    }

    public void playEffect(Location location, Effect effect, int data) {
        played.add(effect);
    }

    public List<Object> getPlayed() {
        return played;
    }
}
