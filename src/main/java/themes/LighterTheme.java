/*
 * Holds the settings of one lighter theme and stores them in the app's SharedPreferences.
 * themeType picks which field group is in use: 0 uses resource IDs, 1 uses URLs and downloaded
 * file names, and 2 uses a body color with an optional photo. copyTo, loadFromPrefs, saveToPrefs
 * and toString share the common fields and then branch on that type. Every stored key is the
 * decimal lighterID followed by a field suffix. The needSaving flag marks a theme as changed:
 * copyTo sets it on the destination and saveToPrefs clears it.
 */
package themes;

import prefs.AppPreferences;

import app.flame.LighterConfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public final class LighterTheme {

    /**
     * Values 0, 1 and 2 choose the field group that copyTo, loadFromPrefs, saveToPrefs and
     * toString handle; toString shows other values as NOT_SPECIFIED.
     */
    public int themeType = 0;

    /**
     * For type 0, the theme whose head and body resource IDs are reused; loadFromPrefs reads it
     * back only for custom IDs and gives -1 when nothing is stored.
     */
    public int originalLighterID;
    /**
     * Prefix of every preference key, so two objects with the same ID read and write the same
     * stored values; IDs of 3000000 or more count as custom.
     */
    public final int lighterID;

    /**
     * 0 means a solid bckFillColor and 1 means the image at bckFillCustomImagePath; toString
     * prints "null" for any other value.
     */
    public int bckFillType = 0;
    public int bckFillColor = 0xff000000;
    public String bckFillCustomImagePath = null;

    public long favCount = 0;
    public boolean favorite;
    /**
     * Set when in-memory values differ from what is stored; saveDirtyThemes in ThemeManager writes
     * only the themes that have it set.
     */
    public boolean needSaving = false;
    public int cost = 0;
    public boolean wasBought;

    public String thumbnailPath = null;
    public int thumbnailVersion = 0;

    public int thumbnailResourceID = 0;
    public int headResourceID = 0;
    public int bodyResourceID = 0;

    public String bodyURL = null;
    public String headURL = null;
    public String thumbnailURL = null;
    public String bodyDownloadedFileName = null;
    public String headDownloadedFileName = null;

    /**
     * Takes LighterConfig.themeColor as it is when the object is built, and loadFromPrefs uses the
     * same value as its default.
     */
    public int bodyFillColor = LighterConfig.themeColor;
    public String bodyFillCustomImage = null;
    public int customPhotoOvalRadiusX = 0;
    public int customPhotoTransparency = 120;
    public int customPhotoMargin = 0;

    public int flameIndex = 0;

    /**
     * Copies the common fields and then only the group for this object's themeType. The
     * destination keeps its own lighterID and themeType, and fields outside these groups, such as
     * thumbnailPath, keep their old values.
     */
    public final void copyTo(LighterTheme dest) {
        dest.bckFillType = bckFillType;
        dest.bckFillColor = bckFillColor;
        dest.bckFillCustomImagePath = this.bckFillCustomImagePath;
        dest.favorite = favorite;
        dest.favCount = favCount;
        // The destination is always marked dirty, even when the source is not, so the next save
        // writes the copied values.
        dest.needSaving = true;
        dest.cost = cost;
        dest.wasBought = wasBought;
        dest.flameIndex = flameIndex;

        // The destination's fields for the other two types are left untouched.
        if (themeType == 0) {
            dest.thumbnailResourceID = thumbnailResourceID;
            dest.headResourceID = headResourceID;
            dest.bodyResourceID = bodyResourceID;
            dest.originalLighterID = originalLighterID;
        } else if (themeType == 1) {
            dest.bodyURL = bodyURL;
            dest.headURL = headURL;
            dest.thumbnailURL = thumbnailURL;
            dest.bodyDownloadedFileName = bodyDownloadedFileName;
            dest.headDownloadedFileName = headDownloadedFileName;
        } else if (themeType == 2) {
            dest.bodyFillColor = bodyFillColor;
            dest.bodyFillCustomImage = bodyFillCustomImage;
            dest.customPhotoOvalRadiusX = customPhotoOvalRadiusX;
            dest.customPhotoTransparency = customPhotoTransparency;
            dest.customPhotoMargin = customPhotoMargin;
        }
    }

    /**
     * Sets only the type and ID and reads nothing from preferences, so every other field keeps its
     * initializer until loadFromPrefs runs.
     */
    public LighterTheme(int type, int id) {
        themeType = type;
        lighterID = id;
    }

    /**
     * Built-in type 0 theme that refers to itself as its own original, so saveToPrefs stores its
     * own ID under the original-ID key.
     */
    public LighterTheme(int id, int thumbResId, int bodyResId, int headResId) {
        this(0, id);
        originalLighterID = id;
        thumbnailResourceID = thumbResId;
        bodyResourceID = bodyResId;
        headResourceID = headResId;
    }

    // Custom theme IDs are allocated from 3000000 upwards.
    public final boolean isCustomTheme() {
        return lighterID >= 3000000;
    }

    /**
     * Resolves a name inside the app's internal files directory and returns null for a null or
     * empty name; it does not check whether the file exists.
     */
    public static File resolveFilesFile(Context context, String fileName) {
        if (fileName != null && fileName.length() > 0) {
            return new File(context.getFilesDir(), fileName);
        }
        return null;
    }

    /**
     * Reads each field from the key lighterID plus suffix; for example, ID 3000005 and "cost" give
     * the key "3000005cost". The stored themeType replaces the type passed to the constructor and
     * falls back to 0 when nothing is stored.
     */
    public final void loadFromPrefs(Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        SharedPreferences sharedPrefs = prefs.preferences;

        favorite = sharedPrefs.getBoolean(lighterID + "isFavorite", false);
        favCount = sharedPrefs.getLong(lighterID + "favCount", 0L);
        themeType = sharedPrefs.getInt(lighterID + "themeType", 0);
        bckFillType = sharedPrefs.getInt(lighterID + "bckFillType", 0);
        bckFillColor = sharedPrefs.getInt(lighterID + "bckFillColor", 0xff000000);
        bckFillCustomImagePath = sharedPrefs.getString(lighterID + "bckFillCustomImagePath", null);
        cost = sharedPrefs.getInt(lighterID + "cost", 0);
        wasBought = sharedPrefs.getBoolean(lighterID + "wasBought", false);
        thumbnailPath = sharedPrefs.getString(lighterID + "thumbnailPath", null);
        thumbnailVersion = sharedPrefs.getInt(lighterID + "thumbnailVersion", 0);
        flameIndex = sharedPrefs.getInt(lighterID + "flameIndex", 0);

        // Only the group for the type just read is loaded, so fields of other groups keep their
        // current values.
        if (themeType == 0) {
            // Built-in type 0 themes keep the resource IDs given to their constructor; only custom
            // IDs rebuild them from the stored original.
            if (isCustomTheme()) {
                originalLighterID = sharedPrefs.getInt(lighterID + "lighterIDIncludedOryginal", -1);
                if (originalLighterID != -1) {
                    // Scans every built-in theme without a break, so the last match wins;
                    // thumbnailResourceID is not copied.
                    for (int i = 0; i < LighterConfig.lighterThemes.size(); i++) {
                        if (((LighterTheme) LighterConfig.lighterThemes.get(i)).lighterID == originalLighterID) {
                            headResourceID = ((LighterTheme) LighterConfig.lighterThemes.get(i)).headResourceID;
                            bodyResourceID = ((LighterTheme) LighterConfig.lighterThemes.get(i)).bodyResourceID;
                        }
                    }
                }
            }
        } else if (themeType == 1) {
            bodyURL = sharedPrefs.getString(lighterID + "bodyURL", null);
            headURL = sharedPrefs.getString(lighterID + "headURL", null);
            thumbnailURL = sharedPrefs.getString(lighterID + "thumbnailURL", null);
            bodyDownloadedFileName = sharedPrefs.getString(lighterID + "bodyDownloadedFileName", null);
            headDownloadedFileName = sharedPrefs.getString(lighterID + "headDownloadedFileName", null);
        } else if (themeType == 2) {
            customPhotoOvalRadiusX = sharedPrefs.getInt(lighterID + "customPhotoOvalRadiusX", 0);
            // The defaults 120 and LighterConfig.themeColor match the field initializers, so a
            // theme that was never saved keeps the same values.
            customPhotoTransparency = sharedPrefs.getInt(lighterID + "customPhotoTransparency", 120);
            customPhotoMargin = sharedPrefs.getInt(lighterID + "customPhotoMargin", 0);
            bodyFillColor = sharedPrefs.getInt(lighterID + "bodyFillColor", LighterConfig.themeColor);
            bodyFillCustomImage = sharedPrefs.getString(lighterID + "bodyFillCustomImage", null);
        }
    }

    /**
     * Writes the same keys that loadFromPrefs reads. AppPreferences.putInt takes the value first
     * and the key second, while putBoolean, putLong and putString take the key first.
     */
    public final void saveToPrefs(Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);

        prefs.putBoolean(lighterID + "isFavorite", favorite);
        prefs.putLong(lighterID + "favCount", favCount);
        prefs.putInt(themeType, lighterID + "themeType");
        prefs.putInt(bckFillType, lighterID + "bckFillType");
        prefs.putInt(bckFillColor, lighterID + "bckFillColor");
        prefs.putString(lighterID + "bckFillCustomImagePath", bckFillCustomImagePath);
        prefs.putInt(cost, lighterID + "cost");
        prefs.putBoolean(lighterID + "wasBought", wasBought);
        prefs.putString(lighterID + "thumbnailPath", thumbnailPath);
        prefs.putInt(thumbnailVersion, lighterID + "thumbnailVersion");
        prefs.putInt(flameIndex, lighterID + "flameIndex");

        if (themeType == 0) {
            // Stored for every type 0 theme, but loadFromPrefs reads it back only when
            // isCustomTheme is true.
            prefs.putInt(originalLighterID, lighterID + "lighterIDIncludedOryginal");
        } else if (themeType == 1) {
            prefs.putString(lighterID + "bodyURL", bodyURL);
            prefs.putString(lighterID + "headURL", headURL);
            prefs.putString(lighterID + "thumbnailURL", thumbnailURL);
            prefs.putString(lighterID + "bodyDownloadedFileName", bodyDownloadedFileName);
            prefs.putString(lighterID + "headDownloadedFileName", headDownloadedFileName);
        } else if (themeType == 2) {
            prefs.putInt(customPhotoOvalRadiusX, lighterID + "customPhotoOvalRadiusX");
            prefs.putInt(customPhotoTransparency, lighterID + "customPhotoTransparency");
            prefs.putInt(customPhotoMargin, lighterID + "customPhotoMargin");
            prefs.putInt(bodyFillColor, lighterID + "bodyFillColor");
            prefs.putString(lighterID + "bodyFillCustomImage", bodyFillCustomImage);
        }

        // Cleared after all writes have been issued, so the theme counts as clean until a field is
        // changed and the flag is set again.
        needSaving = false;
    }

    // Returns the next free custom theme ID and advances the stored counter.
    public static int allocateId(AppPreferences prefs) {
        // The counter starts at 3000000, so the first call returns 3000000 and stores 3000001, and
        // the next call returns 3000001. Every ID handed out therefore passes isCustomTheme.
        int currentId = prefs.preferences.getInt("lightersimulator.customtheme.currentid", 3000000);
        prefs.putInt(currentId + 1, "lightersimulator.customtheme.currentid");
        return currentId;
    }

    @Override
    public final String toString() {
        // Stays null for a bckFillType other than 0 or 1, and string concatenation then prints it
        // as "null".
        String fillDesc = null;
        switch (bckFillType) {
            case 0:
                fillDesc = "FILL_TYPE_COLOR (color=" + bckFillColor + ")";
                break;
            case 1:
                fillDesc = "FILL_TYPE_CUSTOM_IMAGE (path=" +
                    (bckFillCustomImagePath != null ? bckFillCustomImagePath : "null") + ")";
                break;
        }

        String bodyDesc = "NOT_SPECIFIED";
        switch (themeType) {
            case 0:
                bodyDesc = "RESOURCE_ID (thumbnailResourceID=" + thumbnailResourceID +
                    " bodyResourceID=" + bodyResourceID +
                    " headResourceID=" + headResourceID + ")";
                break;
            case 1:
                bodyDesc = "ON_DEMAND (bodyURL=" + (bodyURL != null ? bodyURL : "null") +
                    " headURL=" + (headURL != null ? headURL : "null") +
                    " thumbnailURL=" + (thumbnailURL != null ? thumbnailURL : "null") +
                    " bodyDownloadedFileName=" + (bodyDownloadedFileName != null ? bodyDownloadedFileName : "null") +
                    " headDownloadedFileName=" + (headDownloadedFileName != null ? headDownloadedFileName : "null") + ")";
                break;
            case 2:
                // The photo details are printed only when a custom image path is set; the margin,
                // transparency and radius are printed even if they are at their defaults.
                String customPhotoInfo = " no custom image.";
                if (bodyFillCustomImage != null) {
                    customPhotoInfo = " with custom image (path=" + bodyFillCustomImage +
                        " margin=" + customPhotoMargin +
                        " trans=" + customPhotoTransparency +
                        " ovalRadius=" + customPhotoOvalRadiusX;
                }
                bodyDesc = "COLOR (color=" + bodyFillColor + ")" + customPhotoInfo;
                break;
        }

        // Builds a single-line description of the theme and its fields; it changes nothing.
        return "lighterID=" + lighterID +
            " isFavorite=" + favorite +
            " favoriteCount=" + favCount +
            " needSaving=" + needSaving +
            " cost=" + cost +
            " mWasBought=" + wasBought +
            " bckFillType=" + fillDesc +
            " bodyFillType=" + bodyDesc;
    }
}
