/*
 * As the singleton, whose fragment is null, it only starts a new named thread per task. As a
 * (fragment, kind) instance it is itself the task, and writes the time under
 * lightersimulator.freeSpinTime in the fragment's preferences.
 */
package background;

import com.selvaren.lightersimulatorwithconcertmode.fragments.SpinTheWheelFragment;

/**
 * getInstance() runs tasks off the UI thread. Built with (fragment, 9) it is such a task: it takes
 * the current time (the device clock, no time server exists) as the time of the free spin.
 */
public final class ExecutorTask implements Runnable {
    private static ExecutorTask instance;
    public final SpinTheWheelFragment fragment;

    /**
     * kind is not stored, so every instance built with a fragment does the same write.
     */
    public ExecutorTask(SpinTheWheelFragment fragment, int kind) {
        this.fragment = fragment;
    }

    public static synchronized ExecutorTask getInstance() {
        if (instance == null) {
            instance = new ExecutorTask(null, 0);
        }
        return instance;
    }

    public void execute(Runnable task) {
        new Thread(task, "ExecutorTask").start();
    }

    /**
     * run dereferences fragment, so only instances built with a fragment may be run.
     */
    @Override
    public void run() {
        fragment.preferences.putLong("lightersimulator.freeSpinTime", System.currentTimeMillis());
    }
}
