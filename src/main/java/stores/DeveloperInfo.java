/*
 * Probes the package manager once, at construction, for the Samsung and Amazon store apps. The
 * results stay fixed for the object's life, so a store installed later is not seen. The developer
 * name and seller id are set by callers after construction.
 */
package stores;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The developer's store pages for the house-ads list: which stores can be opened (Google Play
 * always, the others when their store app is installed), the developer's names there and the web
 * page to fall back to.
 */
public final class DeveloperInfo {
    public static final String SAMSUNG_STORE = "com.sec.android.app.samsungapps";
    public static final String AMAZON_STORE = "com.amazon.venezia";
    public static DeveloperInfo instance;
    public String developerName;
    public String samsungSellerId;
    public final String backupUrl;
    public final boolean hasGooglePlay;
    public final boolean hasSamsung;
    public final boolean hasAmazon;

    public DeveloperInfo(Context context, String backupUrl) {
        this.backupUrl = backupUrl;
        // Google Play is assumed to be present without any check.
        this.hasGooglePlay = true;
        this.hasSamsung = isAppInstalled(context, SAMSUNG_STORE);
        this.hasAmazon = isAppInstalled(context, AMAZON_STORE);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Null or empty package names count as not installed.
        if (packageName == null || packageName.length() == 0) return false;
        try {
            // The lookup throws NameNotFoundException for a package that is not installed, and
            // that case returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
