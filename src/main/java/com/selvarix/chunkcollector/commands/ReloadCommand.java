package com.selvarix.chunkcollector.commands;

import com.selvarix.chunkcollector.utils.ConfigValues;

import org.bukkit.command.CommandSender;

@Command(name = "reload", permission = "chunkcollector.reload", length = 1)
public class ReloadCommand extends Subcommand {

    /**
     * This is the reload command
     * @param sender of the command
     * @param args of the command
     */
    @Override
    public void executeCommand(CommandSender sender, String[] args) {
        // Rereads config.yml only. The collect interval was fixed when its task was scheduled.
        plugin.reloadConfig();
        sender.sendMessage(ConfigValues.getString("reload-message"));
    }
}
