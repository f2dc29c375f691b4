/*
 * Reads and writes chunk hoppers as YAML files in the plugin's chunkhoppers folder, one file per
 * owner;uuid pair with one top-level key per hopper location. Built from a hopper, it targets that
 * hopper's file and creates it if missing, and save or remove change just that hopper's key. Built
 * from an existing file, load turns every key back into a ChunkHopper and puts it into the plugin
 * map.
 */
package com.selvarix.chunkcollector.files;

import com.selvarix.chunkcollector.ChunkCollector;
import com.selvarix.chunkcollector.ChunkHopper;
import com.selvarix.chunkcollector.utils.ChatUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFile {

    /**
     * Read when the object is built, so a ConfigFile must not be created before the plugin has
     * been enabled.
     */
    private final ChunkCollector plugin = ChunkCollector.getInstance();
    private File file;
    private FileConfiguration config;
    private ChunkHopper chunkHopper;
    /**
     * Owner and uuid joined by ';' without the .yml extension. load splits it back apart.
     */
    private final String fileName;

    public ConfigFile(ChunkHopper chunkHopper) {
        this.chunkHopper = chunkHopper;
        this.fileName = chunkHopper.getPlayer() + ";" + chunkHopper.getUuid();
        loadConfiguration();
    }

    public ConfigFile(File file) {
        this.file = file;
        // Removes every .yml occurrence in the name, not only the ending.
        this.fileName = file.getName().replace(".yml", "");
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Saves the chunkhoppers and their data in a file
     */
    public void save() {
        String path = serializeLocation();
        String allowedItems = serializeMaterials();

        config.set(path + ".allowed-items", allowedItems);

        saveConfig();
    }

    /**
     * Loads all the chunkhoppers and their data from the same file
     */
    public void load() {
        // A name without ';' makes index 1 throw ArrayIndexOutOfBoundsException.
        String player = fileName.split(";")[0];
        String uuid = fileName.split(";")[1];

        // Each top-level key is one hopper's world;x;y;z location. Nested keys are not walked.
        for (String path : config.getKeys(false)) {
            Location location = deserializeLocation(path.split(";"));
            String materials = config.getString(path + ".allowed-items");

            // NONE stands for an empty list, which the hopper treats as allowing every material.
            List<Material> allowedItems = materials.equalsIgnoreCase("NONE") ? new ArrayList<>() : deserializeMaterials(materials.split(";"));

            // An entry already in the map at the same location is replaced.
            plugin.getChunkHoppers().put(location, new ChunkHopper(location, uuid, player, allowedItems));
        }
    }

    /**
     * Uses the formate "world;x;y;z"
     *
     * @return String
     */
    public String serializeLocation() {
        Location location = chunkHopper.getLocation();

        // Casting to int drops any fraction toward zero. For example, world at 12.0, 64.0, -3.0
        // gives 'world;12;64;-3'.
        return location.getWorld().getName() + ";" + (int) location.getX() + ";" + (int) location.getY() + ";" + (int) location.getZ();
    }

    /**
     * Uses the formate "world;x;y;z"
     *
     * @return Location
     */
    public Location deserializeLocation(String[] path) {
        // Expects the four parts of a key written by serializeLocation. A non-numeric part throws
        // NumberFormatException.
        return new Location(Bukkit.getWorld(path[0]), Integer.parseInt(path[1]), Integer.parseInt(path[2]), Integer.parseInt(path[3]));
    }

    /**
     * Serialize materials to store in a file in the formate "material;material;.."
     *
     * @return String
     */
    public String serializeMaterials() {
        List<Material> allowedItems = chunkHopper.getAllowedItems();

        // NONE is written instead of an empty value, so the key always holds a string that load
        // can read back.
        if (allowedItems.isEmpty()) {
            return "NONE";
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < allowedItems.size(); i++) {
            // The separator goes before every name except the first, so STONE and DIRT give
            // 'STONE;DIRT'.
            builder.append(i == 0 ? allowedItems.get(i).name() : ";" + allowedItems.get(i).name());
        }

        return builder.toString();
    }

    public List<Material> deserializeMaterials(String[] materials) {
        // Material.valueOf throws IllegalArgumentException for a name that is not an enum
        // constant.
        return Arrays.stream(materials).map(Material::valueOf).collect(Collectors.toList());
    }

    /**
     * Removes the chunkhopper from the file
     */
    public void remove() {
        String location = serializeLocation();

        // Setting the key to null removes the whole section, and the file is rewritten only when
        // the key existed.
        if (config.contains(location)) {
            config.set(location, null);
            saveConfig();
        }
    }

    /**
     * Creates the configuration
     */
    private void loadConfiguration() {
        file = new File(plugin.getDataFolder() + File.separator + "chunkhoppers", fileName + ".yml");
        // The file is created before reading, so a new owner gets an empty config to write into.
        saveDefaultConfig();
        config = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Saves the configuration file
     */
    public void saveConfig() {
        try {
            // Writes the full config, so every hopper key held in this file is written, not only
            // the changed one.
            config.save(file);
        } catch (IOException e) {
            // The failure is reported to the console and not rethrown, so callers carry on as if
            // the file were saved.
            plugin.getServer().getConsoleSender().sendMessage(ChatUtils.color("&cFailed to save " + fileName + ".yml"));
        }
    }

    /**
     * Creates the configuration file if it does not exist
     */
    private void saveDefaultConfig() {
        if (!file.exists()) {
            try {
                // Parent folders are made first because createNewFile does not create them.
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                plugin.getServer().getConsoleSender().sendMessage(ChatUtils.color("&cFailed to create " + fileName + ".yml"));
            }
        }
    }
}
