package com.selvarix.chunkcollector.commands;

import com.selvarix.chunkcollector.utils.ConfigValues;
import com.selvarix.chunkcollector.utils.ItemUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Command(name = "give", permission = "chunkcollector.give", length = 3)
public class GiveCommand extends Subcommand {

    /**
     * This is the give command: /chunkcollector give <player> <amount>
     * @param sender of the command
     * @param args of the command
     */
    @Override
    public void executeCommand(CommandSender sender, String[] args) {
        // Only online players can be given chunk hoppers.
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage(ConfigValues.getString("player-not-found-message"));
            return;
        }
        int amount;
        try {
            amount = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 1) {
            sender.sendMessage(ConfigValues.getString("invalid-amount-message"));
            return;
        }
        target.getInventory().addItem(new ItemUtils().getChunkHopper(amount));
        sender.sendMessage(ConfigValues.getString("give-message").replace("%amount%", String.valueOf(amount)).replace("%player%", target.getName()));
    }
}
