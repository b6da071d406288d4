// Stand-in for AndroidX AppCompatDelegateImpl: j the host, o the action bar, p the menu inflater,
// q the title, m the window callback (AppCompatWindowCallback; b its action bar menu callback); C() initWindowDecorActionBar, b() invalidateOptionsMenu.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuInflater;

public final class AppCompatDelegateImpl {
    public final Object j;
    public ActionBar o;
    public MenuInflater p;
    public CharSequence q;
    public final AppCompatWindowCallback m = new AppCompatWindowCallback();

    public AppCompatDelegateImpl(Activity activity) {
        this.j = activity;
        this.q = activity.getTitle();
    }

    public void C() {
    }

    public void b() {
        ((Activity) j).invalidateOptionsMenu();
    }

    public static final class AppCompatWindowCallback {
        public Object b;
    }
}
