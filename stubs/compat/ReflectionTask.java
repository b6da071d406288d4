// Stand-in for AndroidX ActivityRecreator's posted tasks (compat.ReflectionTask): 1 unregisters the callback.
package compat;

import android.app.Application;

public final class ReflectionTask implements Runnable {
    final int kind;
    final Application application;
    final LifecycleCallback callback;

    public ReflectionTask(LifecycleCallback callback, int kind, Object token) {
        this.kind = kind;
        this.application = null;
        this.callback = callback;
    }

    public ReflectionTask(int kind, Application application, LifecycleCallback callback, boolean unused) {
        this.kind = kind;
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only kind 1 does anything here, while ActivityRecreator's other posted tasks act on the
        // activity through reflection.
        if (kind == 1) {
            application.unregisterActivityLifecycleCallbacks(callback);
        }
    }
}
