// Stand-in for Brigadier's CommandDispatcher: parses space-separated literals, checks each node's requirement and runs the command.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    /**
     * Returns the builder itself, unlike Brigadier, which builds it and returns a
     * LiteralCommandNode. Registering a literal twice adds a second root here, and lookups use the
     * first.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    /** Whether a command of this path is registered, whoever runs it. */
    public boolean hasPath(String input) {
        List<LiteralArgumentBuilder<S>> level = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split(" +")) {
            node = level.stream().filter(n -> n.getLiteral().equals(word)).findFirst().orElse(null);
            if (node == null) {
                return false;
            }
            level = node.getArguments();
        }
        return node != null && node.getCommand() != null;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<LiteralArgumentBuilder<S>> level = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split(" +")) {
            node = level.stream()
                    .filter(n -> n.getLiteral().equals(word) && n.getRequirement().test(source))
                    .findFirst()
                    .orElseThrow(() -> new CommandSyntaxException("Unknown or incomplete command: " + input));
            level = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
