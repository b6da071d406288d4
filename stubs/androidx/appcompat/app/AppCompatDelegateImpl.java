// Stand-in for AndroidX AppCompatDelegateImpl: the host, its action bar, menu inflater, title and window callback.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuInflater;

public final class AppCompatDelegateImpl {
    public final Object mHost;
    public ActionBar mActionBar;
    public MenuInflater mMenuInflater;
    public CharSequence mTitle;
    public final AppCompatWindowCallback mAppCompatWindowCallback = new AppCompatWindowCallback();

    public AppCompatDelegateImpl(Activity activity) {
        this.mHost = activity;
        this.mTitle = activity.getTitle();
    }

    /**
     * Does nothing here, while AppCompat builds a WindowDecorActionBar when the window has an
     * action bar.
     */
    public void initWindowDecorActionBar() {
    }

    public void invalidateOptionsMenu() {
        ((Activity) mHost).invalidateOptionsMenu();
    }

    public static final class AppCompatWindowCallback {
        public Object mActionBarCallback;
    }
}
