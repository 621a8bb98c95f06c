// Stand-in for the Paper server API.
package org.bukkit.command;

import java.util.*;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/** Keeps each message, and prints it as [name] text. */
public class CommandSender {
    private final String name;
    public volatile boolean op;
    public final Set<String> permissions = Collections.synchronizedSet(new HashSet<>());
    public final List<Component> messages = new java.util.concurrent.CopyOnWriteArrayList<>();

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() { return name; }
    /**
     * Op grants every node here, while Bukkit gives ops only nodes whose default allows ops.
     */
    public boolean hasPermission(String node) { return op || permissions.contains(node); }

    public void sendMessage(Component message) {
        messages.add(message);
        System.out.println("[" + name + "] " + plain(message));
    }

    public static String plain(Component c) {
        return PlainTextComponentSerializer.plainText().serialize(c).replace("\n", " | ");
    }

    public String said() {
        return messages.stream().map(c -> plain(c) + "\n").reduce("", String::concat);
    }
}
