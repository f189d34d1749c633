// Stand-in for Brigadier's CommandDispatcher: registers literal commands that take one argument,
// runs a typed line and completes a partial one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Replaces any earlier literal of the same name, where Brigadier merges same-named
        // literals into one node.
        literals.put(command.name, command);
    }

    /**
     * Accepts exactly one argument separated by a single space, unlike Brigadier, which parses the
     * whole registered node tree.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        RequiredArgumentBuilder<S> argument = argumentOf(words[0]);
        if (words.length != 2) {
            throw new CommandSyntaxException("Expected one <" + argument.name + "> after " + words[0]);
        }
        String value = argument.type.parse(words[1]);
        return argument.command.run(new CommandContext<>(source, Map.of(argument.name, value)));
    }

    /** Completes the argument of a line such as "Hall St"; a line with no space has none. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int space = input.indexOf(' ');
        if (space < 0) {
            return List.of();
        }
        RequiredArgumentBuilder<S> argument = argumentOf(input.substring(0, space));
        return argument.suggestions.getSuggestions(new CommandContext<>(source, Map.of()), new SuggestionsBuilder()).join();
    }

    private RequiredArgumentBuilder<S> argumentOf(String literal) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> command = literals.get(literal);
        if (command == null) {
            throw new CommandSyntaxException("Unknown command: " + literal);
        }
        return command.argument;
    }
}
