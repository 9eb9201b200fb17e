package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Brigadier's dispatcher: a tree of literals, walked word by word.
 */
public final class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Runs {@code input} for {@code source}; a word that names no child the source may use, or an
     * input that ends on a node with no command, is refused.
     */
    public int execute(String input, S source) {
        IllegalArgumentException unknown = new IllegalArgumentException("Unknown or incomplete command: " + input);
        List<LiteralArgumentBuilder<S>> children = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split(" +")) {
            node = children.stream()
                    .filter(child -> child.getLiteral().equals(word) && child.getRequirement().test(source))
                    .findFirst().orElseThrow(() -> unknown);
            children = node.getArguments();
        }
        if (node.getCommand() == null) {
            throw unknown;
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
