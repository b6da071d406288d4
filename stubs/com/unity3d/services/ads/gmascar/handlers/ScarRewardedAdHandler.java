// Stand-in for Unity Ads' ScarRewardedAdHandler. Nothing reaches it.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarRewardedAdHandler {
}
