// Stand-in for AndroidX NavigationUI: navigateUp, onNavDestinationSelected and the library-internal findBottomSheetBehavior.
package androidx.navigation.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import l0.B_2;

public final class NavigationUI {
    public static boolean navigateUp(NavController navController, AppBarConfiguration configuration) {
        B_2 current = navController.getCurrentDestination();
        if (configuration.openableLayout != null && current != null
                && configuration.topLevelDestinations.contains(current.id)) {
            configuration.openableLayout.open();
            return true;
        }
        // When navigateUp fails, no fallback listener is tried here, whereas AndroidX tries one.
        return navController.navigateUp();
    }

    public static boolean onNavDestinationSelected(MenuItem item, NavController navController) {
        int popUpTo = (item.getOrder() & Menu.CATEGORY_SECONDARY) == 0
                ? com.bumptech.glide.e_2.n(navController.getGraph()).id : -1;
        try {
            // All four animations are -1 here; AndroidX sets its default navigation animations.
            navController.navigate(item.getItemId(), null, new NavOptions(true, true, popUpTo, false, true, -1, -1, -1, -1));
        } catch (IllegalArgumentException e) {
            return false;
        }
        B_2 current = navController.getCurrentDestination();
        return current != null && current.id == item.getItemId();
    }

    // Only a CoordinatorLayout child has a BottomSheetBehavior, and this app has none.
    public static BottomSheetBehavior findBottomSheetBehavior(View view) {
        return null;
    }
}
