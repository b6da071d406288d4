package app.lighter;

import android.os.Bundle;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import l0.B_2;
import androidx.navigation.NavController;

public final class NavVisibilityListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public NavVisibilityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, B_2 destination, Bundle bundle) {
        // Shows the sort icon (0, VISIBLE) only on the main lighters destination and removes it
        // (8, GONE) on every other destination.
        this.activity.sortImageView.setVisibility(destination.id == R.id.nav_main ? 0 : 8);
    }
}
