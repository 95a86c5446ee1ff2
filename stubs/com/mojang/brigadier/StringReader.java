// Stand-in for com.mojang.brigadier.StringReader (host: Brigadier): reads a command text from a cursor.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    /** Consumes c, or fails when the next character is something else. */
    public void expect(char c) throws CommandSyntaxException {
        if (cursor >= string.length() || string.charAt(cursor) != c) {
            throw new CommandSyntaxException("Expected '" + c + "' at position " + cursor + ": " + string);
        }
        cursor++;
    }

    public double readDouble() throws CommandSyntaxException {
        String number = readNumber("double");
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            // A number that fails to parse leaves the cursor after it here, while Brigadier resets
            // the cursor to the number's start before throwing.
            throw new CommandSyntaxException("Invalid double '" + number + "' at position " + cursor + ": " + string);
        }
    }

    public float readFloat() throws CommandSyntaxException {
        String number = readNumber("float");
        try {
            return Float.parseFloat(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid float '" + number + "' at position " + cursor + ": " + string);
        }
    }

    private String readNumber(String what) throws CommandSyntaxException {
        int start = cursor;
        while (cursor < string.length() && (Character.isDigit(string.charAt(cursor)) || string.charAt(cursor) == '.' || string.charAt(cursor) == '-')) {
            cursor++;
        }
        if (cursor == start) throw new CommandSyntaxException("Expected " + what + " at position " + cursor + ": " + string);
        return string.substring(start, cursor);
    }
}
