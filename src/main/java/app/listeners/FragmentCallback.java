/*
 * Each registered fragment gets a message number plus a payload that it must type-check itself.
 */
package app.listeners;

import java.io.Serializable;

/** A fragment in MainActivity's listeners list: receives the host's numbered messages. */
public interface FragmentCallback {
    void onResult(int message, Serializable data);
}
