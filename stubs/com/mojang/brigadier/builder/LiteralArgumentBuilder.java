// Stand-in for Brigadier's LiteralArgumentBuilder (stubs/, see README): a literal word with its
// command and sub-literals. Adding a literal whose name is already there merges the two, as
// Brigadier's nodes do, so two registrations of one root share a tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    public Command<S> getCommand() { return command; }

    public LiteralArgumentBuilder<S> getChild(String name) { return children.get(name); }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        LiteralArgumentBuilder<S> existing = children.get(child.literal);
        if (existing == null) {
            children.put(child.literal, child);
        } else {
            if (child.command != null) existing.command = child.command;
            child.children.values().forEach(existing::then);
        }
        return this;
    }
}
