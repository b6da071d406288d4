package app.lighter;

import android.os.Bundle;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import l0.B_2;
import l0.F_2;

public final class NavVisibilityListener implements l0.o_2 {
    public final MainActivity activity;

    public NavVisibilityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // l0.o_2
    public final void a(F_2 controller, B_2 destination, Bundle bundle) {
        // Shows the sort icon (0, VISIBLE) only on the main lighters destination and removes it
        // (8, GONE) on every other destination.
        this.activity.sortImageView.setVisibility(destination.h == R.id.nav_main ? 0 : 8);
    }
}
