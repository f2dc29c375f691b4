// Stand-in for the Spigot 1.8.8 server: see README.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        // Read and parse errors throw here, where Spigot logs them and returns an empty
        // configuration.
        try (InputStream in = file.exists() ? new FileInputStream(file) : null) {
            return loadConfiguration(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(InputStream in) {
        YamlConfiguration config = new YamlConfiguration();
        Object loaded = in == null ? null : new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        if (loaded instanceof Map)
            config.data = (Map<String, Object>) loaded;
        return config;
    }
}
