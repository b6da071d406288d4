// Stand-in for AndroidX Navigation: findNavController(View) gives the NavController of the view or a parent.
package androidx.navigation;

import android.view.View;

import l0.b_2;

public final class Navigation {
    public static NavController findNavController(View view) {
        for (Object v = view; v != null; v = b_2.k.invoke(v)) {
            NavController controller = (NavController) b_2.l.invoke(v);
            if (controller != null) {
                return controller;
            }
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }
}
