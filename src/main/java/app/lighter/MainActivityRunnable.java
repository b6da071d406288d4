/*
 * Runs one of three small MainActivity tasks chosen by kind: reloading the interstitial, showing a
 * lighter-updated toast, or refreshing photo sources.
 */
package app.lighter;

import android.graphics.RectF;
import android.widget.Toast;

import app.ads.InterstitialAdManager;
import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                InterstitialAdManager interstitialAdManager = mainActivity.adManager;
                // Loads only when a manager exists, its state is above 0 and it holds no current
                // ad, so a repeated post does not load again while an ad is held.
                if (interstitialAdManager != null && interstitialAdManager.state > 0 && interstitialAdManager.currentAd == null) {
                    interstitialAdManager.loadCurrentAd();
                    return;
                }
                return;
            case 1:
                RectF rectF = MainActivity.lighterRectFraction;
                // A finishing activity gets no toast.
                if (mainActivity.isFinishing()) {
                    return;
                }
                Toast.makeText(mainActivity, R.string.lighter_updated, Toast.LENGTH_SHORT).show();
                return;
            default:
                RectF rectF2 = MainActivity.lighterRectFraction;
                mainActivity.notifyPhotoSources();
                return;
        }
    }

    /**
     * The string is not stored, and this constructor always gives kind 1, the toast.
     */
    public MainActivityRunnable(MainActivity mainActivity, String str) {
        this.kind = 1;
        this.activity = mainActivity;
    }
}
