// Stand-in for Brigadier's RequiredArgumentBuilder: a named argument, its suggestions and what it runs.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class RequiredArgumentBuilder<S> {
    public final String name;
    public final StringArgumentType type;
    public SuggestionProvider<S> suggestions;
    public Command<S> command;

    /**
     * Public here; Brigadier's constructor is private and reached through
     * RequiredArgumentBuilder.argument.
     */
    public RequiredArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public RequiredArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        this.suggestions = provider;
        return this;
    }

    public RequiredArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }
}
