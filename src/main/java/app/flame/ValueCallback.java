/*
 * Single callback that delivers one untyped result object when it arrives.
 */
package app.flame;

public interface ValueCallback {
    void onResult(Object response);
}
