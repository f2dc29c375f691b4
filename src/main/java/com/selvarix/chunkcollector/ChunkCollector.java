/*
 * Plugin entry point that keeps every chunk hopper in one map keyed by block location, runs a
 * repeating sync task that makes each hopper collect items, and persists hoppers through
 * ConfigFile. On enable it writes the default config, starts collecting, registers the command
 * executor, the listeners and the subcommands, then loads saved hoppers after a 20-tick delay. On
 * disable it stops the task and writes every hopper back to its file. The map stays empty until
 * that delayed load has run.
 */
package com.selvarix.chunkcollector;

import com.selvarix.chunkcollector.commands.BaseCommand;
import com.selvarix.chunkcollector.commands.CommandManager;
import com.selvarix.chunkcollector.files.ConfigFile;
import com.selvarix.chunkcollector.listener.BlockListener;
import com.selvarix.chunkcollector.listener.PlayerListener;
import com.selvarix.chunkcollector.utils.ChatUtils;
import com.selvarix.chunkcollector.utils.ConfigValues;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public final class ChunkCollector extends JavaPlugin {

    /**
     * Set in onEnable. ChunkHopper and ConfigFile reach the plugin through this, so it is null
     * before enable.
     */
    private static ChunkCollector instance;
    public static ChunkCollector getInstance() { return instance; }

    /**
     * Keyed by the hopper block's Location, so a second hopper put at the same location replaces
     * the first.
     */
    private final Map<Location, ChunkHopper> chunkHoppers = new HashMap<>();
    /**
     * Id of the collect task, kept so onDisable can cancel it.
     */
    private int taskId;

    public Map<Location, ChunkHopper> getChunkHoppers() {
        return chunkHoppers;
    }

    @Override
    public void onEnable() {

        instance = this;

        //Makes sure the config is the latest version
        getConfig().options().copyDefaults(true);

        //Creates config.yml file
        saveDefaultConfig();

        //Collect all items
        collectAllItems();

        //Registers commands
        getCommand("chunkcollector").setExecutor(new BaseCommand());
        getCommand("chunkcollector").setTabCompleter(new BaseCommand());

        //Registers event listeners
        Bukkit.getPluginManager().registerEvents(new PlayerListener(), this);
        Bukkit.getPluginManager().registerEvents(new BlockListener(), this);

        //Registers all commands
        new CommandManager();

        ChatUtils.consoleMessage("&aLoading chunk hoppers......");

        // Runs once on the main thread after 20 ticks, and each saved file adds its hoppers to the
        // map.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> {
            loadAll();
            ChatUtils.consoleMessage("&aChunk hoppers has been loaded!");
        }, 20L);
    }

    @Override
    public void onDisable() {
        Bukkit.getScheduler().cancelTask(taskId);

        saveAll();

        ChatUtils.consoleMessage("&cChunk Collector has been disabled!");
    }

    private void collectAllItems() {
        // First run comes after 20 ticks, then one every collect-interval ticks as read at enable
        // time. The reload subcommand only reloads the config and does not reschedule this task,
        // so the interval stays the same.
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> getChunkHoppers().values().forEach(ChunkHopper::collectItems), 20L, ConfigValues.getInt("collect-interval"));
    }

    private void saveAll() {
        getChunkHoppers().values().forEach(chunkHopper -> {
            // Each hopper opens its owner;uuid file, so hoppers sharing an owner and uuid write
            // into one file under separate location keys.
            ConfigFile configFile = new ConfigFile(chunkHopper);
            configFile.save();
        });
    }

    private void loadAll() {
        File folder = new File(getDataFolder() + File.separator + "chunkhoppers");

        if (folder.exists()) {
            File[] files = folder.listFiles();

            assert files != null;

            // Each file under chunkhoppers is named owner;uuid.yml and may hold several hoppers.
            if (files.length > 0) {
                Arrays.stream(files).forEach(file -> {
                    ConfigFile configFile = new ConfigFile(file);
                    configFile.load();
                });
            }
        }
    }
}
