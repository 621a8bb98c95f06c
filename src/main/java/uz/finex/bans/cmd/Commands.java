/*
 * Builds the table of commands that BansCore hands out by name: one punish command per punishment
 * type, the two pardon commands, and history. Each command reads its words, finds the target
 * through the CoreCommand helpers, and writes or lifts the record through the core's
 * PunishmentService. It then applies the result to matching online players and reports it through
 * the language files. The map keeps insertion order, so commands appear in the order they are
 * added here.
 */
package uz.finex.bans.cmd;

import static uz.finex.bans.model.PunishmentType.*;

import java.util.*;

import uz.finex.bans.core.*;
import uz.finex.bans.model.*;
import uz.finex.bans.util.Duration;

public final class Commands {
    private Commands() {}

    public static Map<String, CoreCommand> of(BansCore core) {
        Map<String, CoreCommand> all = new LinkedHashMap<>();
        for (PunishmentType type : PunishmentType.values()) {
            // KICK is registered as "fkick"; every other type uses its lower-case key, so IPBAN
            // becomes "ipban".
            String name = type == KICK ? "fkick" : type.key();
            all.put(name, new Punish(core, name, type));
        }
        // Both pardon commands share one class, and execute tells them apart by name.
        for (String name : List.of("unban", "unmute"))
            all.put(name, new Pardon(core, name));
        all.put("history", new History(core));
        return all;
    }

    /** <target> [duration, for lasting types] [reason...] [-s]. */
    private static final class Punish extends CoreCommand {
        private final PunishmentType type;

        Punish(BansCore core, String name, PunishmentType type) {
            super(core, name);
            this.type = type;
        }

        @Override
        protected void execute(Sender s, String[] args) {
            String target = args[0];
            List<String> words = new ArrayList<>(List.of(args).subList(1, args.length));
            // removeIf drops every "-s", wherever it stands and in any case, and reports whether
            // one was there.
            boolean silent = words.removeIf("-s"::equalsIgnoreCase);
            // Only BAN, IPBAN and MUTE read a duration, and only from the first remaining word.
            // "/ban Steve 1h griefing" gives 3,600,000 ms. If that word does not parse it stays in
            // the reason and the punishment is permanent (-1), so "/mute Alex spam" keeps "spam"
            // as the reason. For "/warn Alex 1h late", "1h late" is the whole reason.
            Long duration = type.isPersistent() && !words.isEmpty() ? Duration.parse(words.get(0)) : null;
            if (duration != null) words.remove(0);
            else duration = -1L;
            String reason = reason(s, words);

            // When the target is online, its exact uuid, name and address are used; otherwise the
            // typed text is stored as the name.
            OnlinePlayer online = core.platform().playerExact(target);
            UUID uuid = online == null ? null : online.uuid();
            String name = online == null ? target : online.name();
            String ip = online == null ? null : online.ip();
            String error = null;
            // The first failing rule wins. A kick needs an online target. An offline target must
            // resolve to a uuid (assigned inside the condition), unless it is an address given to
            // ipban. An IP ban then needs an address: the typed text when there is no uuid, the
            // online player's address, or else the last address recorded at login.
            if (online == null && type == KICK) error = "error.not-online";
            else if (online == null && (type != IPBAN || !isIp(target)) && (uuid = resolve(target)) == null)
                error = "error.unknown-player";
            else if (type == IPBAN && (ip = uuid == null ? target : online != null ? ip : core.service().lastIp(uuid)) == null)
                error = "error.no-ip";
            if (error != null) {
                s.send(core.lang().msg(s, error, "player", target));
                return;
            }
            // until is an absolute time: -1 stays permanent, otherwise now plus the duration.
            Punishment p = core.service().punish(type, uuid, name, ip, s.uuid(), s.name(), reason,
                    duration < 0 ? -1 : System.currentTimeMillis() + duration);
            // An IP ban matches every online player on that address; other types match the player
            // whose uuid is the target. A mute or warning sends a message, while a ban, IP ban or
            // kick disconnects with a screen.
            for (OnlinePlayer pl : core.platform().onlinePlayers()) {
                if (type == IPBAN ? !p.getIp().equals(pl.ip()) : !pl.uuid().equals(p.getTarget())) continue;
                switch (type) {
                    case MUTE -> pl.send(core.enforcer().muteMessage(pl, p));
                    case WARN -> pl.send(core.lang().msg(pl, "warn.message", "reason", reason, "operator", s.name()));
                    default -> pl.kick(core.enforcer().screen(pl, p));
                }
            }
            // The broadcast is quiet only when "-s" was given, and "time" shows the requested
            // length, not the time left.
            announce(s, silent, "broadcast." + type.key(), "player", name, "operator", s.name(), "reason", reason,
                    "time", core.lang().duration(s, duration));
        }
    }

    /** unban <player|ip>, unmute <player>; [reason...]. */
    private static final class Pardon extends CoreCommand {
        Pardon(BansCore core, String name) {
            super(core, name);
        }

        @Override
        protected void execute(Sender s, String[] args) {
            String target = args[0];
            String reason = reason(s, List.of(args).subList(1, args.length));
            // unmute always means MUTE; for unban, an address-like target lifts an IP ban and
            // anything else lifts a ban.
            PunishmentType type = name.equals("unmute") ? MUTE : isIp(target) ? IPBAN : BAN;
            UUID uuid = type == IPBAN ? null : resolve(target);
            // A name that cannot be resolved skips the pardon and is reported as not punished.
            Punishment p = type == IPBAN || uuid != null ? core.service().pardon(type, uuid,
                    type == IPBAN ? target : null, s.uuid(), s.name(), reason) : null;
            if (p == null) s.send(core.lang().msg(s, "error.not-punished", "player", target));
            else announce(s, true, "pardon." + type.key(), "player", target, "operator", s.name(), "reason", reason);
        }
    }

    private static final class History extends CoreCommand {
        History(BansCore core) {
            super(core, "history");
        }

        @Override
        protected void execute(Sender s, String[] args) {
            UUID uuid = resolve(args[0]);
            // An unknown name gives an empty list, so only the "history.empty" line is sent.
            List<Punishment> list = uuid == null ? List.of() : core.service().history(uuid);
            s.send(core.lang().msg(s, list.isEmpty() ? "history.empty" : "history.header", "player", args[0]));
            for (Punishment p : list)
                s.send(core.lang().msg(s, "history.entry", "id", String.valueOf(p.getId()),
                        "type", core.lang().typeName(s, p.getType()), "operator", p.getOperatorName(), "reason", p.getReason(),
                        "time", core.lang().duration(s, p.getUntil() < 0 ? -1 : p.getUntil() - p.getCreated())));
        }
    }
}
