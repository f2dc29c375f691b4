package com.selvarix.chunkcollector.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CommandManager {

    /**
     * Static and never cleared, so each new CommandManager appends the same subcommands again.
     * Lookup returns the first match.
     */
    private static final List<Subcommand> subcommands = new ArrayList<>();

    public CommandManager() {
        add(new GiveCommand())
                .add(new ReloadCommand());
    }

    /**
     * Adds the commands to the command's list
     * @param subcommand represents the command
     * @return CommandManger
     */
    public CommandManager add(Subcommand subcommand) {
        subcommands.add(subcommand);
        // Returns this so the constructor can chain calls.
        return this;
    }

    /**
     * Used to get the commands
     * @param command is the name of the command
     * @return the command
     */
    public static Subcommand getSubcommand(String command) {
        for (Subcommand subcommand : subcommands) {
            if (subcommand.get().name().equalsIgnoreCase(command))
                return subcommand;
        }
        // Unknown names give null, which BaseCommand checks before use.
        return null;
    }

    /**
     * Used to get all the commands
     * @return List of command's
     */
    public static List<String> getSubcommands() {
        // Names come back in registration order.
        return subcommands.stream().map(subcommand -> subcommand.get().name()).collect(Collectors.toList());
    }
}
