/*
 * Builds a chest menu of punishment templates from the config for one named target, and turns a
 * click in that menu into a run of the matching core command. The command handler checks that the
 * sender is a player with the gui permission before open fills the inventory. Alongside the items,
 * open builds a list of actions indexed by slot. onClick reads that list by the clicked slot, so
 * the list and the item slots must stay aligned. Tab completion offers the names of online
 * players.
 */
package uz.finex.bans.paper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

import uz.finex.bans.cmd.CoreCommand;
import uz.finex.bans.core.BansCore;
import uz.finex.bans.core.Lang;
import uz.finex.bans.core.Sender;
import uz.finex.bans.core.Settings;
import uz.finex.bans.model.PunishmentType;
import uz.finex.bans.util.Duration;

/** Chest menu for punishing a player from predefined templates. */
public class PunishGui implements TabExecutor, Listener {

    private final FinExBansPlugin plugin;
    private final BansCore core;

    public PunishGui(FinExBansPlugin plugin) {
        this.plugin = plugin;
        this.core = plugin.core();
    }

    /**
     * One entry per menu slot; history true marks the history button, whose other fields are null.
     */
    private record Action(PunishmentType type, String duration, String reason, boolean history) {}

    /**
     * Marks the menus opened here and carries the target name and the slot-indexed actions to the
     * click handler; inventory is assigned after creation because createInventory needs the holder
     * first.
     */
    private static final class Holder implements InventoryHolder {
        final String target;
        final List<Action> actions = new ArrayList<>();
        Inventory inventory;
        Holder(String target) { this.target = target; }
        @Override
        public @NotNull Inventory getInventory() { return inventory; }
    }

    @Override
    public boolean onCommand(@NotNull CommandSender src, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        Sender s = BukkitSender.of(src);
        if (!(src instanceof Player player)) {
            src.sendMessage(core.lang().msg(s, "error.players-only"));
            return true;
        }
        if (!src.hasPermission("finexbans.gui")) {
            src.sendMessage(core.lang().msg(s, "error.no-permission"));
            return true;
        }
        // When the GUI is disabled, the command ends silently with no message.
        if (!core.config().getBoolean("gui.enabled", true)) return true;
        if (args.length < 1) {
            src.sendMessage(core.lang().msg(s, "usage.punish"));
            return true;
        }
        open(player, args[0]);
        return true;
    }

    private void open(Player player, String target) {
        Settings cfg = core.config();
        Sender s = BukkitSender.of(player);
        List<String> keys = cfg.getKeys("gui.templates");
        // Rows fit the templates plus one history slot, rounded up to whole rows and clamped to
        // 1..6; for example, 9 templates give (9+1+8)/9 = 2 rows, or 18 slots.
        int rows = Math.min(6, Math.max(1, (keys.size() + 1 + 8) / 9));
        Holder holder = new Holder(target);
        Inventory inv = Bukkit.createInventory(holder, rows * 9,
                Lang.legacy(cfg.getString("gui.title", "&8Punish &c{player}").replace("{player}", target)));
        holder.inventory = inv;

        int slot = 0;
        for (String key : keys) {
            // The last slot is kept for the history button, so templates beyond rows*9-1 are
            // dropped, which means at most 53 fit.
            if (slot >= rows * 9 - 1) break;
            String base = "gui.templates." + key + ".";
            PunishmentType type = PunishmentType.parse(cfg.getString(base + "type", "BAN"));
            // A template with an unknown type is skipped without using a slot, which keeps each
            // action's index equal to its item's slot.
            if (type == null) continue;
            String duration = cfg.getString(base + "duration", "perm");
            String reason = cfg.getString(base + "reason", key);
            Material icon = Material.matchMaterial(cfg.getString(base + "icon", "PAPER"));
            ItemStack item = new ItemStack(icon == null ? Material.PAPER : icon);
            ItemMeta meta = item.getItemMeta();
            meta.displayName(Lang.legacy(cfg.getString(base + "name", key))
                    .decoration(TextDecoration.ITALIC, false));
            List<Component> lore = new ArrayList<>();
            lore.add(core.lang().msg(s, "gui.lore-type", "type", core.lang().typeName(s, type)));
            if (type.isPersistent()) {
                // A duration that fails to parse or equals -1 is shown as permanent in the lore,
                // but the raw string is still what the command receives.
                Long d = Duration.parse(duration);
                lore.add(core.lang().msg(s, "gui.lore-duration", "duration",
                        d == null || d == -1 ? core.lang().raw(s, "time.permanent") : core.lang().duration(s, d)));
            }
            lore.add(core.lang().msg(s, "gui.lore-reason", "reason", reason));
            lore.add(Component.empty());
            lore.add(core.lang().msg(s, "gui.lore-click"));
            meta.lore(lore);
            item.setItemMeta(meta);
            inv.setItem(slot, item);
            // Added in step with slot, so actions.get(slot) later returns this template.
            holder.actions.add(new Action(type, duration, reason, false));
            slot++;
        }

        // history button last
        ItemStack book = new ItemStack(Material.BOOK);
        ItemMeta bm = book.getItemMeta();
        bm.displayName(core.lang().msg(s, "gui.history").decoration(TextDecoration.ITALIC, false));
        bm.lore(List.of(core.lang().msg(s, "gui.history-lore")));
        book.setItemMeta(bm);
        // The book goes in the final slot; the loop below fills unused slots with null actions so
        // the history action lands at index rows*9-1, matching the book.
        inv.setItem(rows * 9 - 1, book);
        while (holder.actions.size() < rows * 9 - 1) holder.actions.add(null);
        holder.actions.add(new Action(null, null, null, true));

        player.openInventory(inv);
        player.sendMessage(core.lang().msg(s, "gui.opened", "player", target));
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // The click is cancelled for every slot, including the player's own inventory, so no item
        // can be moved while this menu is open.
        if (!(event.getInventory().getHolder() instanceof Holder holder)) return;
        event.setCancelled(true);
        // Clicks in the player's own inventory stop here, after cancelling.
        if (event.getClickedInventory() != event.getInventory()) return;
        if (!(event.getWhoClicked() instanceof Player player)) return;
        int slot = event.getSlot();
        if (slot < 0 || slot >= holder.actions.size()) return;
        Action a = holder.actions.get(slot);
        // A null action is a padding slot with no item.
        if (a == null) return;
        player.closeInventory();
        Sender s = BukkitSender.of(player);

        if (a.history()) {
            core.commands().get("history").run(s, new String[]{holder.target});
            return;
        }
        // Maps each punishment type to its core command name; a kick runs "fkick".
        String cmdName = switch (a.type()) {
            case BAN -> "ban";
            case IPBAN -> "ipban";
            case MUTE -> "mute";
            case WARN -> "warn";
            case KICK -> "fkick";
        };
        CoreCommand command = core.commands().get(cmdName);
        List<String> args = new ArrayList<>();
        args.add(holder.target);
        if (a.type().isPersistent()) args.add(a.duration());
        // The reason is split on single spaces into separate arguments, as if typed; for example,
        // target Steve, duration 7d and reason "Spam in chat" give Steve, 7d, Spam, in, chat.
        args.addAll(List.of(a.reason().split(" ")));
        // A shift-click adds the "-s" flag to the end of the arguments.
        if (event.isShiftClick()) args.add("-s");
        command.run(s, args.toArray(new String[0]));
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender src, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        // Only the first argument is completed, by a case-insensitive prefix match on online
        // names, which are returned in their own case.
        if (!src.hasPermission("finexbans.gui") || args.length > 1) return List.of();
        String start = args.length == 0 ? "" : args[0].toLowerCase(Locale.ROOT);
        List<String> names = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getName().toLowerCase(Locale.ROOT).startsWith(start)) names.add(p.getName());
        }
        return names;
    }
}
