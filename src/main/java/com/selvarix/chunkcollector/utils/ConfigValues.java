package com.selvarix.chunkcollector.utils;

import com.selvarix.chunkcollector.ChunkCollector;

import java.util.List;

/**
 * Reads config.yml through the plugin on every call, so /chunkcollector reload takes effect at
 * once.
 */
public class ConfigValues {

    /**
     * The value with its '&' codes turned into colours, as sent to players
     */
    public static String getString(String path) {
        return ChatUtils.color(getNormalString(path));
    }

    /**
     * The value as written in the file
     */
    public static String getNormalString(String path) {
        return ChunkCollector.getInstance().getConfig().getString(path);
    }

    public static int getInt(String path) {
        return ChunkCollector.getInstance().getConfig().getInt(path);
    }

    public static boolean getBoolean(String path) {
        return ChunkCollector.getInstance().getConfig().getBoolean(path);
    }

    public static List<String> getStringList(String path) {
        return ChunkCollector.getInstance().getConfig().getStringList(path);
    }
}
