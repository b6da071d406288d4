// Stand-in for the ironSource (LevelPlay) SDK: no ad ever loads, is ready or shown; listeners get the failures.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public final class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedListener;

    /**
     * Ignores its arguments, where the real SDK initializes the ad unit.
     */
    public static void init(Activity activity, String appKey, AD_UNIT unit) {
    }

    public static void setConsent(boolean consent) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    /**
     * Never fetches an ad: the listener, if set, gets onAdLoadFailed with code 509 posted to the
     * main thread, where the real SDK loads one.
     */
    public static void loadInterstitial() {
        LevelPlayInterstitialListener l = interstitialListener;
        if (l != null) post(() -> l.onAdLoadFailed(noFill()));
    }

    public static void showInterstitial(String placement) {
        LevelPlayInterstitialListener l = interstitialListener;
        if (l != null) post(() -> l.onAdShowFailed(noFill(), null));
    }

    public static void loadRewardedVideo() {
        LevelPlayRewardedVideoListener l = rewardedListener;
        if (l != null) post(l::onAdUnavailable);
    }

    public static void showRewardedVideo(String placement) {
        LevelPlayRewardedVideoListener l = rewardedListener;
        if (l != null) post(() -> l.onAdShowFailed(noFill(), null));
    }

    private static IronSourceError noFill() {
        return new IronSourceError(509, "No ads to show");
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
