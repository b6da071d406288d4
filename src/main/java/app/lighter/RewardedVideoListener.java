/*
 * Relays IronSource LevelPlay rewarded video events to MainActivity. Availability changes and show
 * failures notify listeners with code 6. A reward stores its time, adds 30 gems and notifies code
 * 5, and that stored time decides whether a new video loads after an ad closes. Clicks and opens
 * are ignored.
 */
package app.lighter;

import android.content.SharedPreferences;
import android.graphics.RectF;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

public final class RewardedVideoListener implements LevelPlayRewardedVideoListener {
    public final MainActivity activity;

    public RewardedVideoListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdAvailable(AdInfo adInfo) {
        RectF rectF = MainActivity.lighterRectFraction;
        this.activity.notifyListeners(6, null);
    }

    @Override
    public final void onAdClicked(Placement placement, AdInfo adInfo) {
    }

    @Override
    public final void onAdClosed(AdInfo adInfo) {
        // Reload only when the last reward is more than an hour old
        if (System.currentTimeMillis() - this.activity.preferencesHelper.preferences.getLong("lightersimulator.lastTimeRewarded", 0L) > 3600000) {
            IronSource.loadRewardedVideo();
        }
    }

    @Override
    public final void onAdOpened(AdInfo adInfo) {
    }

    @Override
    public final void onAdRewarded(Placement placement, AdInfo adInfo) {
        MainActivity mainActivity = this.activity;
        // The timestamp is saved before the gems are added, and onAdClosed compares against it
        // with 3600000 ms, one hour.
        mainActivity.preferencesHelper.putLong("lightersimulator.lastTimeRewarded", System.currentTimeMillis());
        mainActivity.addGems(30);
        mainActivity.notifyListeners(5, null);
    }

    @Override
    public final void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
        RectF rectF = MainActivity.lighterRectFraction;
        this.activity.notifyListeners(6, null);
        // A new video loads only when none is available, so one that is already available is kept.
        if (IronSource.isRewardedVideoAvailable()) {
            return;
        }
        IronSource.loadRewardedVideo();
    }

    @Override
    public final void onAdUnavailable() {
        RectF rectF = MainActivity.lighterRectFraction;
        this.activity.notifyListeners(6, null);
    }
}
