/*
 * One class has two roles. The lazily made singleton, whose activity is null, only starts each
 * task on a new named thread. An instance built with a chooser receives download callbacks, which
 * may arrive off the UI thread, and posts each to the UI thread before touching the dialog. The
 * kind argument is not stored.
 */
package app.tasks;

import android.widget.Toast;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.AddLighterWidgetChooser;
import com.selvaren.lightersimulatorwithconcertmode.serverside.UploadCallback;

/**
 * getInstance() runs tasks off the UI thread. Built with (chooser, 7) it follows the download of
 * the lighter picked for a widget: progress in the chooser's dialog, then the widget is made, or
 * an error toast.
 */
public final class TaskExecutor implements UploadCallback {
    /**
     * Created on the first getInstance call; synchronized keeps two threads from creating two
     * instances.
     */
    private static TaskExecutor instance;
    public final AddLighterWidgetChooser activity;

    public TaskExecutor(AddLighterWidgetChooser activity, int kind) {
        this.activity = activity;
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor(null, 0);
        }
        return instance;
    }

    public void execute(Runnable task) {
        // Each call starts its own thread with no pool or queue, so several tasks can run at once.
        new Thread(task, "TaskExecutor").start();
    }

    @Override
    public void onProgress(int percent) {
        activity.runOnUiThread(() -> activity.progressDialog.setProgress(percent));
    }

    @Override
    public void onError(String message) {
        activity.runOnUiThread(() -> {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(() -> {
            activity.progressDialog.dismiss();
            activity.createWidgetWithPermission();
        });
    }
}
