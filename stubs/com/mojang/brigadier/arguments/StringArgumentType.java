// Stand-in for Brigadier's StringArgumentType: word() takes letters, digits and _ - . + only.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType {
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /**
     * Checks the whole word, where Brigadier reads from a StringReader and stops at other
     * characters.
     */
    public String parse(String word) throws CommandSyntaxException {
        if (!word.matches("[0-9A-Za-z_\\-.+]+")) {
            throw new CommandSyntaxException("Expected a word of letters, digits and _ - . + but got '" + word + "'");
        }
        return word;
    }
}
