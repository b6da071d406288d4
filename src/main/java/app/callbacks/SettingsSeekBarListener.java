/*
 * Seek bar listener shared by the settings screen and a LighterMenuController, with mode deciding
 * both the action and the type target is cast to. In modes 0 and 1, target must be a
 * SettingsFragment, and user-made progress changes are saved at once to its preferences. In any
 * other mode, target must be a LighterMenuController, and work happens only when the touch ends.
 */
package app.callbacks;

import android.widget.SeekBar;

import com.selvaren.lightersimulatorwithconcertmode.fragments.SettingsFragment;

import app.flame.LighterMenuController;
import app.flame.ProgressApplyTask;

public final class SettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;
    public final Object target;

    public SettingsSeekBarListener(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        switch (mode) {
            case 0:
                // Only changes made by the user are saved, so setting progress from code does not
                // write back.
                if (fromUser) ((SettingsFragment) target).preferences.putInt(progress, "lightersimulator.voiceSensitive");
                break;
            case 1:
                // Stored one above the progress, so a bar at 0 saves a torch strength of 1 and a
                // bar at 9 saves 10.
                if (fromUser) ((SettingsFragment) target).preferences.putInt(progress + 1, "lightersimulator.torchStrength");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
            case 1:
                // Sin acción al inicio del tacto
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
            case 1:
                // Sin acción al final del tacto
                break;
            default:
                ((LighterMenuController) target).taskQueue.enqueue(
                        new ProgressApplyTask(this, seekBar), null);
                break;
        }
    }
}
