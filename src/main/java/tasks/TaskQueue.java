/*
 * Runs Callables one at a time on a single background thread shared by every instance, then posts
 * each result to the main thread. Tasks run in submission order, so a slow task delays every task
 * after it.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.flame.ValueCallback;

/** Background task queue: runs each task in turn off the UI thread, then hands its result to the callback on the UI thread. */
public final class TaskQueue {
    private static final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TaskQueue");
        // A daemon thread, so this worker alone does not keep the process running.
        thread.setDaemon(true);
        return thread;
    });

    public TaskQueue(int kind) {
    }

    public void enqueue(Callable task, ValueCallback callback) {
        // The Handler is built on the main looper, so enqueue may be called from any thread.
        Handler ui = new Handler(Looper.getMainLooper());
        queue.execute(() -> {
            Object result = null;
            try {
                result = task.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Object done = result;
            // With no callback, the result is dropped.
            if (callback != null) {
                ui.post(() -> callback.onResult(done));
            }
        });
    }
}
