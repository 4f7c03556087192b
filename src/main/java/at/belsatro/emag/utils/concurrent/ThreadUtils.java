/*
 * Helpers for choosing threads. They detect the main looper, run a task there at once or post it
 * through a Handler bound to the main looper, and build a ThreadFactory that gives its threads
 * numbered names and marks them as daemons.
 */
package at.belsatro.emag.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread in post order.
     */
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the runnable now when called on the UI thread, else posts it there. */
    public void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            // Runs synchronously, so the caller continues only after the runnable has finished.
            runnable.run();
        } else {
            _mainHandler.post(runnable);
        }
    }

    /** Threads named prefix-1, prefix-2, ... */
    public static ThreadFactory getNamedThreadFactory(final String prefix) {
        // Each factory has its own counter, and incrementAndGet starts the numbering at 1: with
        // prefix io, the threads are io-1, io-2, and so on.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM alive when the other threads end.
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
