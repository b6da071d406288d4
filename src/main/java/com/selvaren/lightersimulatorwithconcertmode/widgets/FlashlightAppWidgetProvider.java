/*
 * A home-screen widget that toggles the camera torch. initTorch finds a camera with a flash,
 * registers a torch callback on the main looper and sets initMarker, which onUpdate and onReceive
 * check before setting up again. The on/off state lives in preferences under
 * "lightersimulator.torchStatus". A click broadcast flips it and drives CameraManager, and
 * onUpdate draws the on/off image from that preference and wires the click back to this provider.
 * Devices without a flash get a separate action that only shows a toast.
 */
package com.selvaren.lightersimulatorwithconcertmode.widgets;

import app.flame.AppUtils;

import prefs.AppPreferences;

import callbacks.TorchStateCallback;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.selvaren.lightersimulatorwithconcertmode.R;

public class FlashlightAppWidgetProvider extends AppWidgetProvider {
    /**
     * Static, so the camera id, callback and marker are shared by every provider instance in the
     * process.
     */
    public static String torchCameraId;
    public static TorchStateCallback torchCallback;
    /**
     * Non-null means initTorch has run. onDisabled clears it after unregistering.
     */
    public static Object initMarker;

    public final void initTorch(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            Toast.makeText(context, R.string.no_flashlight_detected, Toast.LENGTH_SHORT).show();
        } else {
            // Torch callbacks and setTorchMode need API 23 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    torchCameraId = AppUtils.findFlashCameraId(cameraManager);
                    if (torchCameraId != null) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        torchCallback = new TorchStateCallback(this, context);
                        cameraManager.registerTorchCallback(torchCallback, mainHandler);
                    }
                }
            }
        }
        // Set even when no flash or camera is found, so initTorch is not repeated on every update.
        initMarker = new Object();
    }

    public final void refreshWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(),
                FlashlightAppWidgetProvider.class.getName()));
        // Redraws every instance of this widget, using the stored torch status.
        onUpdate(context, appWidgetManager, ids);
    }

    @Override
    public final void onEnabled(Context context) {
        initTorch(context);
    }

    @Override
    public final void onDisabled(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // check if there are any widgets left, if not unregister
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int[] apps = appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(),
                    FlashlightAppWidgetProvider.class.getName()));
            // Cleanup runs only when no widget of this type remains.
            if (apps.length > 0)
                return;
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (torchCallback != null)
                cameraManager.unregisterTorchCallback(torchCallback);
            initMarker = null;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base class still dispatches the standard widget broadcasts, such as updates to
        // onUpdate.
        super.onReceive(context, intent);
        if ("widgetClickedAction".equals(intent.getAction())) {
            if (initMarker == null)
                initTorch(context);
            SharedPreferences preferences = AppPreferences
                    .getInstance(context).preferences;
            // The new state is saved before the hardware call. A failure below writes false back.
            boolean newMode = !preferences
                    .getBoolean("lightersimulator.torchStatus", false);
            AppPreferences.getInstance(context)
                    .putBoolean("lightersimulator.torchStatus", newMode);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager == null)
                    return;
                if (newMode) {
                    int strength = AppPreferences
                            .getInstance(context).preferences.
                            getInt(
                                    "lightersimulator.torchStrength",
                                    1);
                    // Only strength levels above 1 on API 33+ use the strength call. If it throws,
                    // control falls through to plain setTorchMode. Example: strength 3 on API 33
                    // tries strength 3 first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && strength > 1)
                        try {
                            cameraManager.turnOnTorchWithStrengthLevel(torchCameraId, strength);
                            return;
                        } catch (Exception ignore) {
                        }
                }
                try {
                    // Any failure, for example no flash camera id, stores the torch as off and
                    // redraws the widgets so the icon matches.
                    cameraManager.setTorchMode(torchCameraId, newMode);
                } catch (Exception e) {
                    AppPreferences.getInstance(context).putBoolean("lightersimulator.torchStatus", false);
                    refreshWidgets(context);
                }
            }
        } else if ("widgetClickedActionNoFlashlight".equals(intent.getAction())) {
            Toast.makeText(context, R.string.no_flashlight_detected, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // set up torch tracking if it has not been done yet
        if (initMarker == null)
            initTorch(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.flashlight_appwidget_layout);
        Intent myIntent;
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // Without a flash, the image is left as is and a tap only shows the toast.
            myIntent = new Intent(context, getClass());
            myIntent.setAction("widgetClickedActionNoFlashlight");
        } else {
            boolean torchOn = AppPreferences.getInstance
                    (context).preferences.getBoolean("lightersimulator.torchStatus", false);
            remoteViews.setImageViewResource(R.id.imageFlashlight, torchOn ? R.drawable.on : R.drawable.off);
            myIntent = new Intent(context, getClass());
            myIntent.setAction("widgetClickedAction");
        }
        // Request code 0 is shared by every instance, and FLAG_IMMUTABLE is only passed on API 23
        // or later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        remoteViews.setOnClickPendingIntent(R.id.imageFlashlight, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

}
