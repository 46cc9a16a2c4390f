// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a line and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S>> children = roots;
        ArgumentBuilder<S> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (String token : input.trim().split(" +")) {
            ArgumentBuilder<S> next = null;
            for (ArgumentBuilder<S> child : children) {
                Object value = child.parse(token);
                if (value != null) {
                    // A failing requirement throws here, whereas Brigadier skips that node, so
                    // there the line fails as an unknown command or an incorrect argument.
                    if (!child.requirement.test(source)) throw new CommandSyntaxException("Not permitted: " + input);
                    arguments.put(child.name, value);
                    next = child;
                    break;
                }
            }
            if (next == null) throw new CommandSyntaxException((node == null ? "Unknown command: " : "Incorrect argument: ") + input);
            node = next;
            children = next.children;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
