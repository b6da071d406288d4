// Stand-in for AndroidX Navigation.findNavController(View) under the name navigation.NavControllers.find.
package navigation;

import android.view.View;

import l0.F_2;

public final class NavControllers {
    public static F_2 find(View view) {
        return X0.j_2.g(view);
    }
}
