// Stand-in for the game's command manager: the dispatcher and running a command line for a source.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import stub.Console;

public class class_2170 {
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return new LiteralArgumentBuilder<>(literal);
    }

    public static RequiredArgumentBuilder<class_2168> method_9244(String name, IntegerArgumentType type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    /**
     * Runs the line unchanged, whereas the game's version strips a leading slash first.
     */
    public void method_44252(class_2168 source, String command) {
        Console.out.println("[server] " + command);
        execute(source, command);
    }

    public void execute(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            if (!source.silent) Console.out.println("[error] " + e.getMessage());
        }
    }
}
