// Stand-in for AndroidX Navigation.findNavController(View) under the name navigation.NavControllers.find.
package navigation;

import android.view.View;

import androidx.navigation.NavController;

public final class NavControllers {
    public static NavController find(View view) {
        return X0.j_2.g(view);
    }
}
