/*
 * Copies a seek bar's progress into the flame settings, and a derived drawing value into the
 * activity, by the controller's current sliderMode, then sets pendingLoad. The progress and the
 * mode are both read when call runs, not when the task is built, and call always returns null.
 */
package app.flame;

import android.widget.SeekBar;

import app.callbacks.SettingsSeekBarListener;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import themes.LighterTheme;

import java.util.concurrent.Callable;

public final class ProgressApplyTask implements Callable {
    public final SettingsSeekBarListener progressSource;
    public final SeekBar seekBar;

    public ProgressApplyTask(SettingsSeekBarListener settingsSeekBarListener, SeekBar seekBar) {
        this.progressSource = settingsSeekBarListener;
        this.seekBar = seekBar;
    }

    @Override
    public final Object call() {
        LighterMenuController controller = (LighterMenuController) this.progressSource.target;
        int mode = controller.sliderMode;
        LighterActivity activity = controller.activity;
        LighterTheme settings = controller.flameSettings;
        SeekBar bar = this.seekBar;
        // Mode 2 and any other unlisted mode fall to default and change nothing.
        switch (mode) {
            case 0:
                settings.customPhotoTransparency = bar.getProgress();
                // Integer math gives p*245/255+10, which stays in 10..255 for p in 0..255. For
                // example, 128 gives 31360/255 = 122, plus 10 = 132.
                activity.roundAlpha = (bar.getProgress() * 245) / 255 + 10;
                activity.pendingLoad = true;
                return null;
            case 1:
                settings.customPhotoOvalRadiusX = bar.getProgress();
                int progress = bar.getProgress();
                // Progress is a percent of half the arc rect's width, truncated to int first: a
                // width of 300 at 40 gives 150*40/100 = 60.
                activity.cornerRadius = (int) ((int) activity.flameArcRect.width() / 2.0f * progress / 100.0f);
                activity.pendingLoad = true;
                return null;
            case 3:
                settings.customPhotoMargin = bar.getProgress();
                // Progress 100 gives 0.25, so the fraction runs from 0 to 0.25.
                activity.borderFraction = (((float) bar.getProgress()) * 0.25f) / 100.0f;
                activity.pendingLoad = true;
                return null;
            default:
                return null;
        }
    }
}
