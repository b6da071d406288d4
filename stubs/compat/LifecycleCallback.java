// Stand-in for AndroidX ActivityRecreator.LifecycleCheckCallbacks (compat.LifecycleCallback).
package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Every callback is empty, so nothing is recorded, while AndroidX's LifecycleCheckCallbacks note
 * when their activity starts, pauses or is destroyed.
 */
public final class LifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;

    public LifecycleCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
    }
}
