/*
 * Countdown listener: onTick receives the milliseconds left, and onFinished signals the end.
 */
package app.flame;

public interface TimeListener {
    void onTick(long remainingMs);

    void onFinished();
}
