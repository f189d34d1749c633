// Stand-in for Brigadier's LiteralArgumentBuilder: a command name and the argument that follows it.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> {
    public final String name;
    public RequiredArgumentBuilder<S> argument;

    public LiteralArgumentBuilder(String name) {
        this.name = name;
    }

    public LiteralArgumentBuilder<S> then(RequiredArgumentBuilder<S> argument) {
        this.argument = argument;
        return this;
    }
}
