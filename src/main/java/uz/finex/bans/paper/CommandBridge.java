/*
 * Connects a Bukkit command to a core command: both execution and tab completion wrap the sender
 * with BukkitSender.of and pass the raw arguments through unchanged.
 */
package uz.finex.bans.paper;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.jetbrains.annotations.NotNull;

import uz.finex.bans.cmd.CoreCommand;

public class CommandBridge implements TabExecutor {
    private final CoreCommand command;

    public CommandBridge(CoreCommand command) {
        this.command = command;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender src, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        command.run(BukkitSender.of(src), args);
        // Always returns true, so Bukkit never shows the plugin.yml usage text.
        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender src, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        return command.complete(BukkitSender.of(src), args);
    }
}
