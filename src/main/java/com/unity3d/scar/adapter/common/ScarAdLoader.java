/*
 * Contract for loading banner, interstitial and rewarded ads. Each call takes a context and an
 * AdRequest and reports through a handler specific to that format. Banners also take the target
 * BannerView and a width and height.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import admodels.AdRequest;

/**
 * Defines the api for a ScarAdLoader.
 */
public interface ScarAdLoader {
    void loadBanner(Context context, BannerView bannerView, AdRequest request, int width, int height, ScarBannerAdHandler scarAdHandler);
    void loadInterstitial(Context context, AdRequest request, ScarInterstitialAdHandler scarAdHandler);
    void loadRewarded(Context context, AdRequest request, ScarRewardedAdHandler scarAdHandler);
}
