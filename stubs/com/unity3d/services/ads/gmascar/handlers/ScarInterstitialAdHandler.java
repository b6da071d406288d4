// Stand-in for Unity Ads' ScarInterstitialAdHandler. Nothing reaches it.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarInterstitialAdHandler {
}
