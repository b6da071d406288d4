/*
 * Routes clicks on the settings screen to the owning SettingsFragment, with mode picking the
 * action. Mode 0 toggles the voice-sensitivity controls, 1 the torch controls and 2 the
 * concert-mode state, and any other value pops the navigation back stack.
 */
package app.callbacks;

import android.view.View;
import android.widget.CheckBox;

import androidx.navigation.Navigation;

import com.selvaren.lightersimulatorwithconcertmode.fragments.SettingsFragment;

public final class SettingsClickListener implements View.OnClickListener {

    public final int mode;
    public final SettingsFragment fragment;

    public SettingsClickListener(final SettingsFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                // Modes 0 and 1 assume the clicked view is a CheckBox. Unchecking disables the
                // seek bar and dims it and its label to half alpha. Checking restores them and
                // requests permission with code 4 through the fragment's permission helper.
                final boolean checked = ((CheckBox) view).isChecked();
                fragment.voiceSensitivitySeekBar.setEnabled(checked);
                fragment.voiceSensitivitySeekBar.setAlpha(checked ? 1.0F : 0.5F);
                fragment.voiceSensitivityLabel.setAlpha(checked ? 1.0F : 0.5F);
                if (checked) {
                    fragment.permissionHelper.request(4, fragment);
                }
                break;
            }
            case 1:
                fragment.updateTorchControls(((CheckBox) view).isChecked());
                break;
            case 2:
                fragment.updateConcertModeState();
                break;
            default:
                // fragment.I is the view handed to Navigation to find the controller.
                Navigation.findNavController(fragment.I).popBackStack();
                break;
        }
    }
}
