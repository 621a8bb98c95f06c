/*
 * A logger free of any one platform: subclasses write the finished text, and the public overloads
 * first fill each {} with the next argument.
 */
package uz.finex.bans.core;

/** Each {} takes the next argument; nothing else in the text is read. */
public abstract class Log {
    protected abstract void info(String message);

    protected abstract void warn(String message);

    protected abstract void error(String message);

    public void info(String format, Object... args) { info(format(format, args)); }
    public void warn(String format, Object... args) { warn(format(format, args)); }
    public void error(String format, Object... args) { error(format(format, args)); }

    static String format(String format, Object... args) {
        StringBuilder out = new StringBuilder();
        int from = 0;
        // Filling stops when either the arguments or the placeholders run out, so format("a {} b
        // {}", 1) gives "a 1 b {}", and extra arguments are dropped.
        for (int i = 0, at; i < args.length && (at = format.indexOf("{}", from)) >= 0; i++, from = at + 2)
            out.append(format, from, at).append(args[i]);
        return out.append(format.substring(from)).toString();
    }
}
