// Stand-in for AndroidX AppCompatDelegateImpl (h.A_2): j the host, o the action bar, p the menu inflater,
// q the title, m the window callback (b its menu callback); C() initWindowDecorActionBar, b() invalidateOptionsMenu.
package h;

import android.app.Activity;
import android.view.MenuInflater;

import com.bumptech.glide.f_2;

public final class A_2 {
    public final Object j;
    public f_2 o;
    public MenuInflater p;
    public CharSequence q;
    public final Callback m = new Callback();

    public A_2(Activity activity) {
        this.j = activity;
        this.q = activity.getTitle();
    }

    public void C() {
    }

    public void b() {
        ((Activity) j).invalidateOptionsMenu();
    }

    public static final class Callback {
        public Object b;
    }
}
