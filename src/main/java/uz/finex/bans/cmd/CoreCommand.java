/*
 * Base of every command. run refuses senders without finexbans.<name> and shows the usage text
 * when there are no arguments, so execute may read args[0] without a length check. It also holds
 * the helpers the commands share: tab completion, name to uuid resolution, the address test,
 * reason defaulting and announcements.
 */
package uz.finex.bans.cmd;

import java.nio.charset.StandardCharsets;
import java.util.*;

import uz.finex.bans.core.*;

/** A command guarded by the permission finexbans.<name>. */
public abstract class CoreCommand {
    protected final BansCore core;
    protected final String name;

    protected CoreCommand(BansCore core, String name) {
        this.core = core;
        this.name = name;
    }

    public void run(Sender s, String[] args) {
        if (!s.hasPermission("finexbans." + name)) s.send(core.lang().msg(s, "error.no-permission"));
        else if (args.length == 0) s.send(core.lang().msg(s, "usage." + name));
        else execute(s, args);
    }

    protected abstract void execute(Sender s, String[] args);

    /** Online names for the first argument. */
    public List<String> complete(Sender s, String[] args) {
        List<String> names = new ArrayList<>();
        // Names are offered only for the first argument, matched as a case-insensitive prefix.
        for (OnlinePlayer p : core.platform().onlinePlayers())
            if (args.length == 1 && p.name().toLowerCase(Locale.ROOT).startsWith(args[0].toLowerCase(Locale.ROOT)))
                names.add(p.name());
        return names;
    }

    /** Online, else known, else the offline uuid in offline mode, else null. */
    protected UUID resolve(String name) {
        OnlinePlayer online = core.platform().playerExact(name);
        UUID known = online != null ? online.uuid() : core.service().uuidByName(name);
        // In offline mode an unknown name still gets the uuid derived from "OfflinePlayer:" plus
        // the name, so resolve returns null only in online mode.
        return known != null || core.platform().onlineMode() ? known
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    protected static boolean isIp(String text) {
        return text.matches("[0-9a-fA-F.:]*[.:][0-9a-fA-F.:]*");
    }

    protected String reason(Sender s, List<String> words) {
        return words.isEmpty() ? core.lang().raw(s, "reason.none") : String.join(" ", words);
    }

    /** When quiet, only to notify holders, the sender and the console. */
    protected void announce(Sender s, boolean quiet, String key, String... pairs) {
        List<Sender> to = new ArrayList<>(core.platform().onlinePlayers());
        // The sender is matched by name, and the console is added after filtering, so it is always
        // told.
        if (quiet) to.removeIf(p -> !p.hasPermission("finexbans.notify") && !p.name().equals(s.name()));
        to.add(core.platform().console());
        for (Sender r : to) r.send(core.lang().msg(r, key, pairs));
    }
}
