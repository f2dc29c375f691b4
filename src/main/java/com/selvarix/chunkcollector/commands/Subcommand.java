package com.selvarix.chunkcollector.commands;

import com.selvarix.chunkcollector.ChunkCollector;

import org.bukkit.command.CommandSender;

/**
 * A /chunkcollector subcommand. Its name, permission and length come from the Command annotation
 * on the class.
 */
public abstract class Subcommand {

    protected final ChunkCollector plugin = ChunkCollector.getInstance();

    public Command get() {
        return getClass().getAnnotation(Command.class);
    }

    /**
     * Called by BaseCommand once the name, permission and argument count checks have passed
     * @param sender of the command
     * @param args of the command, the subcommand name first
     */
    public void handleCommand(CommandSender sender, String[] args) {
        executeCommand(sender, args);
    }

    public abstract void executeCommand(CommandSender sender, String[] args);
}
