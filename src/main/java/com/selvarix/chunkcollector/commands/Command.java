package com.selvarix.chunkcollector.commands;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention is needed so the values can be read while the server runs. The length value
 * counts the subcommand name as well.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Command {

    /**
     * Lets you get the name of the command to use it later
     */
    String name();

    /**
     * Lets you get the permission of the command to use it later
     */
    String permission();

    /**
     * Lets you get the length of the command to use it later
     */
    int length();

    /**
     * Lets you get the description of the command to use it later
     */
    String description() default "";
}
