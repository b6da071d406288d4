// Stand-in for AndroidX NavigationUI's NavigationView destination listener (o0.b_2; an anonymous object in the
// library, with no public name): checks the menu item of the shown destination; drops itself once the view is gone.
package o0;

import android.os.Bundle;
import android.view.Menu;

import androidx.navigation.NavController;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

import l0.B_2;

/**
 * Only exact id matches are checked and none are unchecked, while NavigationUI sets every item and
 * also matches parent destinations.
 */
public final class b_2 implements NavController.OnDestinationChangedListener {
    final WeakReference<NavigationView> viewRef;

    public b_2(WeakReference<NavigationView> viewRef, NavController navController) {
        this.viewRef = viewRef;
    }

    @Override
    public void onDestinationChanged(NavController controller, B_2 destination, Bundle arguments) {
        NavigationView view = viewRef.get();
        if (view == null) {
            controller.removeOnDestinationChangedListener(this);
            return;
        }
        Menu menu = view.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == destination.id) {
                menu.getItem(i).setChecked(true);
            }
        }
    }
}
