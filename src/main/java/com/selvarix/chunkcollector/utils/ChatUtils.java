/*
 * Translates &-prefixed colour codes into Minecraft's section-sign codes, and sends text coloured
 * that way to the server console.
 */
package com.selvarix.chunkcollector.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class ChatUtils {

    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static void consoleMessage(String message) {
        Bukkit.getServer().getConsoleSender().sendMessage(ChatUtils.color(message));
    }
}
