/*
 * Static helpers with no instance state. They filter themes by ownership, find a camera with a
 * flash, weigh a color's brightness, read the full display size, and build view intents for a
 * social page or a store listing. Both intent helpers ask the PackageManager for a suitable app
 * and fall back to a web address when none is found. The one shared object is scratchRect.
 */
package app.flame;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import themes.LighterTheme;
import permissions.PermissionHelper;
import util.TextUtil;

public abstract class AppUtils {

    /**
     * One mutable Rect for every caller; a value read from it holds only until someone writes to
     * it again.
     */
    public final static Rect scratchRect = new Rect();

    /**
     * Works on a copy, so the caller's list is unchanged. A theme is dropped only when it costs
     * more than zero and was not bought, so free and bought themes both stay. Each element must be
     * a LighterTheme or the cast throws.
     */
    public static ArrayList filterVisible(ArrayList themes) {
        ArrayList filtered = new ArrayList(themes);
        Iterator iterator = filtered.iterator();
        while (iterator.hasNext()) {
            LighterTheme theme = (LighterTheme)iterator.next();
            if (!theme.wasBought && theme.cost > 0) iterator.remove();
        }
        return filtered;
    }

    public static PermissionHelper newDialogInfo() {
        PermissionHelper dialog = new PermissionHelper();
        // All four fields start from the normalized empty string; second is then replaced by a
        // fixed label, so only first, third and fourth keep the normalized value.
        dialog.first = TextUtil.normalize("");
        dialog.second = TextUtil.normalize("");
        dialog.third = TextUtil.normalize("");
        dialog.fourth = TextUtil.normalize("");
        dialog.second = "Example Studio";
        return dialog;
    }

    /**
     * Returns the id of the first camera, in getCameraIdList order, whose characteristics report a
     * flash. Returns null for a null manager, when no camera has one, or when listing the cameras
     * throws CameraAccessException.
     */
    public static String findFlashCameraId(CameraManager cameraMgr) {
        if (cameraMgr == null) return null;
        try {
            for (String id : cameraMgr.getCameraIdList()) {
                CameraCharacteristics chars;
                // A camera whose characteristics cannot be read is skipped rather than ending the
                // search.
                try { chars = cameraMgr.getCameraCharacteristics(id); } catch (Exception ex) { continue; }
                if (Boolean.TRUE.equals(chars.get(
                        CameraCharacteristics.FLASH_INFO_AVAILABLE))) return id;
            }
        } catch (CameraAccessException ignored) {}
        return null;
    }

    /**
     * Weighted sum of the red, green and blue bytes with the Rec. 709 coefficients, truncated to
     * an int in 0..255; the alpha byte is masked away. Example: pure red 0xFFFF0000 gives 255 *
     * 0.2126 = 54.2, returned as 54.
     */
    public static int luminance(int color) {
        return (int)(((color >> 16) & 0xFF) * 0.2126F
                   + ((color >> 8) & 0xFF)  * 0.7152F
                   + (color & 0xFF)         * 0.0722F);
    }

    public static Point getScreenSize(Context context) {
        //noinspection deprecation
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getRealSize(screenSize);
        return screenSize;
    }

    public static Intent createFacebookIntent(Context context, String slug, String screenId) {
        boolean appInstalled = false;
        if (context != null) {
            String appApi = "";
            PackageManager pm = context.getPackageManager();
            // check if fb app is installed
            try {
                // Packages are tried in order, and a later one only when the earlier lookup
                // throws. An installed but disabled package clears appApi and ends the search, so
                // the next package is not checked.
                appApi = "com.facebook.katana";
                ApplicationInfo info = pm.getApplicationInfo(appApi, 0);
                if (!info.enabled) appApi = "";
            }
            catch (Exception e1) {
                // fb lite?
                try {
                    appApi = "com.facebook.lite";
                    ApplicationInfo info = pm.getApplicationInfo(appApi, 0);
                    if (!info.enabled) appApi = "";
                }
                catch (Exception e2) {
                    // fb alt api?
                    try {
                        appApi = "com.facebook.android";
                        ApplicationInfo info = pm.getApplicationInfo(appApi, 0);
                        if (!info.enabled) appApi = "";
                    }
                    catch (Exception e3) {
                        // use browser
                        appApi = "";
                    }
                }
            }
            appInstalled = !TextUtils.isEmpty(appApi);
        }
        if (appInstalled) {
            return new Intent("android.intent.action.VIEW",
                    Uri.parse("fb://page/" + screenId));
        }
        else {
            return new Intent("android.intent.action.VIEW",
                    Uri.parse(slug));
        }
    }

    public static void openInPlayStore(Context context, String appName) {
        Uri uri = Uri.parse("market://details?id=" + appName);
        Intent intent = new Intent("android.intent.action.VIEW",uri);

        boolean marketFound = false;

        // find all applications able to handle our market Intent
        final List<ResolveInfo> otherApps = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        for (ResolveInfo otherApp: otherApps) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it does NOT open in the stack of your activity
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // task reparenting if needed
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // if the Google Play was already open in a search result
                //  this make sure it still go to the app page you requested
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                intent.setComponent(componentName);
                context.startActivity(intent);
                marketFound = true;
                break;

            }
        }

        // if GP not present on device, open web browser
        if (!marketFound) {
            Intent webIntent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appName)
            );
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                context.startActivity(webIntent);
            }
            catch (ActivityNotFoundException e) {
                // do nothing
            }
        }
    }
}
