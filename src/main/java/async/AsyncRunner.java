/*
 * Each execute starts a new thread and hands the listener System.currentTimeMillis(), so the
 * listener must switch to the UI thread itself before touching views.
 */
package async;

import app.flame.TimeListener;

/** Fetches the current time off the UI thread. No time server exists here, so the device clock answers. */
public final class AsyncRunner {
    private static AsyncRunner instance;

    public static synchronized AsyncRunner getInstance() {
        if (instance == null) {
            instance = new AsyncRunner();
        }
        return instance;
    }

    public void execute(TimeListener listener) {
        new Thread(() -> listener.onTick(System.currentTimeMillis()), "AsyncRunner").start();
    }
}
