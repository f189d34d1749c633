// Stand-in for Brigadier's SuggestionsBuilder: collects suggested words, sorted when built.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final List<String> suggestions = new ArrayList<>();

    public SuggestionsBuilder suggest(String text) {
        suggestions.add(text);
        return this;
    }

    /**
     * Gives a plain word list, not Brigadier's Suggestions object.
     */
    public CompletableFuture<List<String>> buildFuture() {
        suggestions.sort(String.CASE_INSENSITIVE_ORDER);
        return CompletableFuture.completedFuture(suggestions);
    }
}
