package com.selvarix.chunkcollector.commands;

import com.selvarix.chunkcollector.utils.ChatUtils;
import com.selvarix.chunkcollector.utils.ConfigValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /chunkcollector and holds no state, so separate instances can serve as executor and tab
 * completer.
 */
public class BaseCommand implements CommandExecutor, TabCompleter {

    /**
     * Base command class
     * @param sender represents the sender of the command
     * @param command represents the command
     * @param label represents the command label
     * @param args represets the arguments
     * @return boolean
     */
    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {

        // Every subcommand needs chunkcollector.admin first, then its own permission.
        if (!sender.hasPermission("chunkcollector.admin")) {
            sender.sendMessage(ConfigValues.getString("no-permission-message"));
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(ChatUtils.color("&b------ ChunkCollector -------"));
            sender.sendMessage(ChatUtils.color("&b/chunkcollector give <player> <amount> - Gives a chunk hopper to a player"));
            sender.sendMessage(ChatUtils.color("&b/chunkcollector reload - reloads the configuration section"));
            return true;
        }

        // Names are matched ignoring case.
        Subcommand subcommand = CommandManager.getSubcommand(args[0]);

        if (subcommand == null) {
            sender.sendMessage(ConfigValues.getString("invalid-arguments-message"));
            return true;
        }

        if (!sender.hasPermission(subcommand.get().permission())) {
            sender.sendMessage(ConfigValues.getString("no-permission-message"));
            return true;
        }

        // The count includes the subcommand name itself, so reload takes exactly 1 argument.
        if (args.length != subcommand.get().length()) {
            sender.sendMessage(ConfigValues.getString("invalid-arguments-message"));
            return true;
        }

        // Runs only after the name, permission and argument count checks above have passed.
        subcommand.handleCommand(sender, args);

        return true;
    }

    /**
     * Adds tab completion for all the commands
     * @param sender represents the sender of the command
     * @param command represents the command
     * @param alias represents the command alias
     * @param args represents the arguments of the command
     * @return List of Strings
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command command, String alias, String[] args) {
        // An empty list means no suggestions, including for senders without chunkcollector.admin.
        List<String> result = new ArrayList<>();

        if (sender.hasPermission("chunkcollector.admin")) {
            // Subcommand names are prefix matched case sensitively.
            if (args.length == 1) {
                for (String subcommand : CommandManager.getSubcommands()) {
                    if (subcommand.startsWith(args[0]))
                        result.add(subcommand);
                }
            }

            // Online player names are matched ignoring case and are offered for every subcommand.
            if (args.length == 2) {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (player.getName().toLowerCase().startsWith(args[1].toLowerCase()))
                        result.add(player.getName());
                }
            }

            // Fixed amount suggestions, prefix matched.
            if (args.length == 3) {
                for (String amount : Arrays.asList("1", "32", "64")) {
                    if (amount.startsWith(args[2]))
                        result.add(amount);
                }
            }
        }

        return result;
    }
}
