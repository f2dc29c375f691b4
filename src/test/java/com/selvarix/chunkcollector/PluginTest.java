package com.selvarix.chunkcollector;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a new folder with the built jar, and does what a game client
 * would.
 */
abstract class PluginTest {

    static final File JAR = new File("target/ChunkCollector.jar");

    @TempDir
    File folder;
    Server server;
    JavaPlugin plugin;
    World world;
    Player steve;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        plugin = server.load(JAR);
        world = Bukkit.getWorld("world");
        steve = server.join("Steve");
        steve.setOp(true);
    }

    String message(String key) {
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(key));
    }

    static String last(Player player) {
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    static <T extends Event> T call(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * Sets the block at y 64 to a hopper, as the game does before it asks the plugins.
     */
    BlockPlaceEvent place(ItemStack item, int x, int z) {
        world.getBlockAt(x, 64, z).setType(Material.HOPPER);
        return call(new BlockPlaceEvent(world.getBlockAt(x, 64, z), item, steve));
    }

    /**
     * Gives Steve, whose inventory must still be empty, a chunk hopper and places it.
     */
    Block placeHopper(int x, int z) {
        server.dispatch(steve, "chunkcollector give Steve 1");
        place(steve.getInventory().getItem(0), x, z);
        return world.getBlockAt(x, 64, z);
    }

    /**
     * Steve allows the type by sneak + left click with it in hand.
     */
    void allow(Block block, Material type) {
        steve.setSneaking(true);
        steve.setItemInHand(new ItemStack(type));
        click(steve, Action.LEFT_CLICK_BLOCK, block);
    }

    static PlayerInteractEvent click(Player player, Action action, Block block) {
        return call(new PlayerInteractEvent(player, action, block));
    }

    Item drop(Material type, int amount, int x, int z) {
        ItemStack itemStack = new ItemStack(type);
        itemStack.setAmount(amount);
        return world.dropItemNaturally(new Location(world, x, 64, z), itemStack);
    }

    FileConfiguration hopperFile(Player player) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "chunkhoppers/" + player.getName() + ";" + player.getUniqueId() + ".yml"));
    }
}
