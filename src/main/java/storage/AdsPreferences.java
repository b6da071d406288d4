/*
 * Opens a SharedPreferences file named "Ads.sharedName", kept apart from the app's default
 * settings.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The house-ads preferences ("Ads.json", "Ads.jsonTime"), in the ads' own preferences file. */
public final class AdsPreferences {
    public static AdsPreferences instance;
    public final SharedPreferences sharedPreferences;

    public AdsPreferences(Context context) {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        this.sharedPreferences = context.getSharedPreferences("Ads.sharedName", 0);
    }
}
