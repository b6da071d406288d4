/*
 * A lazily created singleton whose request method starts a new thread for each call and hands the
 * device's current milliseconds to the listener.
 */
package server;

import app.flame.TimeListener;

/** Asks for the current time off the UI thread. No time server exists here, so the device clock answers. */
public final class ServerClient {
    private static ServerClient instance;

    public static synchronized ServerClient getInstance() {
        if (instance == null) {
            instance = new ServerClient();
        }
        return instance;
    }

    public void request(TimeListener listener) {
        // onTick runs on that new thread, not the UI thread, so the listener must post any view
        // changes itself.
        new Thread(() -> listener.onTick(System.currentTimeMillis()), "ServerClient").start();
    }
}
