/*
 * Dialog button handler for the spin-the-wheel screen. Mode 0 navigates up from the fragment's
 * view, and any other mode asks MainActivity to open its main screen.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.navigation.Navigation;

import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.fragments.SpinTheWheelFragment;

public final class SpinWheelDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final SpinTheWheelFragment fragment;

    public SpinWheelDialogListener(final SpinTheWheelFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (mode) {
            case 0:
                // Skipped when fragment.I is null, because the nav controller is looked up from
                // that view.
                if (fragment.I != null) Navigation.findNavController(fragment.I).navigateUp();
                break;
            default:
                final MainActivity mainActivity = (MainActivity) fragment.getActivity();
                // getActivity returns null once the fragment is detached, and the call is skipped
                // in that case.
                if (mainActivity != null) mainActivity.openMainScreen();
                break;
        }
    }
}
