// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (host: Brigadier): a command text that
// could not be parsed.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
