/*
 * Handles four MainActivity clicks chosen by kind: closing the navigation drawer, toggling
 * sorting, navigating up, and opening the main screen.
 */
package app.lighter;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.NavigationUI;

import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                // Close the start (left) drawer if it is open
                View drawer = mainActivity.drawerLayout.findDrawerWithGravity(Gravity.START);
                if (drawer != null ? DrawerLayout.isDrawerOpen(drawer) : false) {
                    // closeDrawers closes every drawer, not only the start drawer that was
                    // checked.
                    mainActivity.drawerLayout.closeDrawers();
                    return;
                }
                return;
            case 1:
                // The flag is flipped before updateSortingState, so that call sees the new value.
                mainActivity.sortingEnabled = !mainActivity.sortingEnabled;
                mainActivity.updateSortingState(true, true);
                return;
            case 2:
                // openLighterEditorIfSelected runs only when returnFromEditor is set, and
                // up-navigation is skipped only if it reports true; otherwise the app bar
                // configuration decides the up target.
                if (mainActivity.returnFromEditor && mainActivity.openLighterEditorIfSelected()) {
                    return;
                }
                NavigationUI.navigateUp(mainActivity.navController, mainActivity.appBarConfiguration);
                return;
            default:
                RectF rectF = MainActivity.lighterRectFraction;
                mainActivity.openMainScreen();
                return;
        }
    }
}
