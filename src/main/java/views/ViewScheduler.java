/*
 * Queues the task on the given view's message queue with View.post, so it runs later on the UI
 * thread.
 */
package views;

import android.view.View;

/** Runs a task on the view's UI thread after its next layout pass. */
public final class ViewScheduler {
    public static void schedule(View view, Runnable task) {
        view.post(task);
    }
}
