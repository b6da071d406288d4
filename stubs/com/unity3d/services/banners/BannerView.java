// Stand-in for Unity Ads' BannerView. Nothing reaches it.
package com.unity3d.services.banners;

/**
 * Not a view here, while Unity Ads' BannerView extends RelativeLayout.
 */
public class BannerView {
}
