// Stand-in for AndroidX Navigation.findNavController(View) (X0.j_2.g): the NavController of the view or a parent.
package X0;

import android.view.View;

import androidx.navigation.NavController;

import l0.b_2;

public final class j_2 {
    public static NavController g(View view) {
        for (Object v = view; v != null; v = b_2.k.invoke(v)) {
            NavController controller = (NavController) b_2.l.invoke(v);
            if (controller != null) {
                return controller;
            }
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }
}
