/*
 * Decides once per construction which stores an ad click may open, by checking which store apps
 * are installed on the device, and keeps the page to use when no store takes the click.
 */
package app.ads;

import android.app.Activity;

import stores.DeveloperInfo;

/**
 * The stores the house interstitial may open an ad's page in, and the page to open when none
 * takes it. Google Play is always tried (it has a web page); the others only when their store app
 * is installed.
 */
public final class AdConfig {
    public static AdConfig instance;
    public final boolean googlePlayEnabled;
    public final boolean samsungEnabled;
    public final boolean amazonEnabled;
    public final boolean huaweiEnabled;
    public final String fallbackUrl;

    public AdConfig(Activity activity, String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
        this.googlePlayEnabled = true;
        // Installs are checked only here, so a store app added or removed later is not seen until
        // a new AdConfig is built.
        this.samsungEnabled = DeveloperInfo.isAppInstalled(activity, DeveloperInfo.SAMSUNG_STORE);
        this.amazonEnabled = DeveloperInfo.isAppInstalled(activity, DeveloperInfo.AMAZON_STORE);
        this.huaweiEnabled = DeveloperInfo.isAppInstalled(activity, "com.huawei.appmarket");
    }
}
