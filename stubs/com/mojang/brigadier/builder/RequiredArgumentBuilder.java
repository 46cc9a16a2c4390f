// Stand-in for Brigadier's RequiredArgumentBuilder: a node whose token is parsed as an argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class RequiredArgumentBuilder<S> extends ArgumentBuilder<S> {
    private final IntegerArgumentType type;

    public RequiredArgumentBuilder(String name, IntegerArgumentType type) {
        super(name);
        this.type = type;
    }

    public Object parse(String token) throws CommandSyntaxException {
        return type.parse(token);
    }
}
