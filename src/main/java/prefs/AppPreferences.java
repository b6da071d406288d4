/*
 * A process-wide wrapper over the default SharedPreferences, built lazily and handed out by
 * getInstance. Writes go through apply(), so they reach memory at once and disk in the background.
 * Int lists are kept as one comma-joined string: putIntList writes it and getIntArray parses it
 * back.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

/** The app's settings store: one SharedPreferences shared by every screen. */
public final class AppPreferences {

    private static AppPreferences instance;

    public final Context context;
    public final SharedPreferences preferences;

    private AppPreferences(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        // The application context is kept so the singleton does not hold on to a screen's
        // Activity. A context without an application context is used as given.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different context replaces the instance, so callers always get preferences for the
        // context they passed.
        if (instance == null || instance.context != app) {
            instance = new AppPreferences(app);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The value comes before the key here, unlike in the other put methods.
     */
    public void putInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    /** Stored as comma-separated numbers; null when the key was never written. */
    public int[] getIntArray(String key) {
        String stored = preferences.getString(key, null);
        if (stored == null) {
            return null;
        }
        // An empty string means a list with no items, which is what putIntList writes for an empty
        // list.
        if (stored.isEmpty()) {
            return new int[0];
        }
        // split drops trailing empty parts, so "1,2," gives two values. An empty or non-numeric
        // part anywhere else makes parseInt throw NumberFormatException.
        String[] parts = stored.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    /**
     * Each element is appended as its string form, so [4, 7] is stored as "4,7" and reads back as
     * {4, 7}.
     */
    public void putIntList(String key, List values) {
        StringBuilder joined = new StringBuilder();
        for (Object value : values) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(value);
        }
        putString(key, joined.toString());
    }
}
