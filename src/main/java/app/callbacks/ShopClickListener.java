/*
 * Handles clicks on the shop screen, with mode selecting one of eight actions on the owning
 * ShopFragment. The actions are two in-app purchases, opening Facebook and Twitter pages, showing
 * a rewarded video, opening more-apps listings, and navigating to the spin wheel or the stats
 * screen. Purchases go through MainActivity's billing manager. The social and more-apps modes do
 * nothing once their acquired flag is set in preferences; otherwise they set the matching pending
 * flag on the fragment.
 */
package app.callbacks;

import app.ads.AdSettings;
import app.flame.AppUtils;
import app.flame.LighterConfig;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import androidx.navigation.Navigation;

import com.ironsource.mediationsdk.IronSource;
import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.fragments.ShopFragment;

public final class ShopClickListener implements View.OnClickListener {

    public final int mode;
    public final ShopFragment fragment;

    public ShopClickListener(final ShopFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0:
                // Buying is attempted only after prices have loaded and while the fragment is
                // attached. If launchBillingFlow returns false, the fragment shows an error for
                // that product id.
                if (fragment.pricesAvailable && fragment.getActivity() != null) {
                    if (!((MainActivity) fragment.getActivity()).billingManager.launchBillingFlow(
                            fragment.getActivity(), LighterConfig.purchaseIds[0])) {
                        fragment.showErrorDialog(LighterConfig.purchaseIds[0]);
                    }
                }
                break;
            case 1:
                // Same as mode 0, but for the second purchase id.
                if (fragment.pricesAvailable && fragment.getActivity() != null) {
                    if (!((MainActivity) fragment.getActivity()).billingManager.launchBillingFlow(
                            fragment.getActivity(), LighterConfig.purchaseIds[1])) {
                        fragment.showErrorDialog(LighterConfig.purchaseIds[1]);
                    }
                }
                break;
            case 2:
                if (!fragment.preferences.preferences
                        .getBoolean("lightersimulator.facebookAcquired", false)) {
                    // The intent built by AppUtils is tried first. If no activity handles it, a
                    // plain ACTION_VIEW is tried, and facebookPending is set only when one of the
                    // two launches starts.
                    try {
                        fragment.startActivity(AppUtils.createFacebookIntent(fragment.getContext(),
                                AdSettings.decode("", ""),
                                AdSettings.decode("", "")));
                        fragment.facebookPending = true;
                    } catch (ActivityNotFoundException e) {
                        try {
                            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(AdSettings.decode("", ""))));
                            fragment.facebookPending = true;
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                }
                break;
            case 3:
                if (!fragment.preferences.preferences
                        .getBoolean("lightersimulator.TwitterAcquired", false)) {
                    final Context context = fragment.getContext();
                    final String screenName = AdSettings.decode("", "");
                    final Rect rect = AppUtils.scratchRect;
                    // Primero la app de Twitter, luego el navegador
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("twitter://user?screen_name=" + screenName)));
                    } catch (Exception e) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.twitter.com/" + screenName)));
                        } catch (Exception ignored) {
                        }
                    }
                    // Set once both attempts have run, regardless of their outcome.
                    fragment.twitterPending = true;
                }
                break;
            case 4:
                if (IronSource.isRewardedVideoAvailable()) {
                    final long lastDailyGlobal = fragment.preferences.preferences
                            .getLong("lightersimulator.lastTimeRewarded", 0L);
                    // A video is shown only when one is loaded and more than 3,600,000 ms (one
                    // hour) have passed since the stored last reward time. With the default of 0
                    // the first request qualifies, while a gap of exactly 3,600,000 ms does not.
                    if (System.currentTimeMillis() - lastDailyGlobal > 3600000L) {
                        IronSource.showRewardedVideo("RewardedDiamonds");
                    }
                }
                break;
            case 5:
                if (!fragment.preferences.preferences
                        .getBoolean("lightersimulator.MoreAppsAcquired", false)) {
                    // The ads list opens only when the ad manager's cache is valid and holds data;
                    // otherwise the store opens. moreAppsPending is set in both cases.
                    if (fragment.adManager.isCacheValid() && fragment.adManager.hasAdsData()) {
                        fragment.adManager.openAdsList();
                    } else {
                        fragment.adManager.openStore();
                    }
                    fragment.moreAppsPending = true;
                }
                break;
            case 6:
                Navigation.findNavController(fragment.I).navigate(R.id.to_spin_wheel_fragment, null, null);
                break;
            default:
                // Any mode outside 0 to 6 lands here and opens the stats screen.
                Navigation.findNavController(fragment.I).navigate(R.id.action_stats, null, null);
                break;
        }
    }
}
