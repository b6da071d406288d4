// Stand-in for Unity Ads' ScarBannerAdHandler. Nothing reaches it.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarBannerAdHandler {
}
