// Stand-in for Brigadier's ArgumentBuilder: a node's requirement, command and children.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<LiteralArgumentBuilder<S>> arguments = new ArrayList<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;

    protected abstract T getThis();

    /**
     * Takes only literal children, unlike Brigadier, which also accepts argument builders and
     * command nodes.
     */
    public T then(LiteralArgumentBuilder<S> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<LiteralArgumentBuilder<S>> getArguments() {
        return arguments;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public Command<S> getCommand() {
        return command;
    }
}
