package uz.finex.bans.api;

import java.util.List;
import java.util.concurrent.*;
import java.util.function.Consumer;

/** Made when the plugin enables. */
public final class FinExBansAPI {
    private static volatile FinExBansAPI instance;
    private final List<PunishmentListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One thread runs listener calls one at a time, in the order they were queued.
     */
    private final ExecutorService events = Executors.newSingleThreadExecutor();

    public static FinExBansAPI get() {
        return instance;
    }

    public static FinExBansAPI start() {
        // Replaces any earlier instance; get returns null until this has run.
        return instance = new FinExBansAPI();
    }

    public void addListener(PunishmentListener listener) {
        listeners.add(listener);
    }

    /** Calls each listener in turn, off the server's main thread. */
    public void fire(Consumer<PunishmentListener> call) {
        for (PunishmentListener l : listeners) events.execute(() -> call.accept(l));
    }

    /** Delivers what is queued, then stops. */
    public void stop() throws InterruptedException {
        events.shutdown();
        // Waits at most five seconds, then returns whether or not the queue is empty.
        events.awaitTermination(5, TimeUnit.SECONDS);
    }
}
