/*
 * Configures a home-screen lighter widget for the widget id passed in the launching intent. The
 * result is set to canceled up front, so leaving early does not place the widget. createWidget
 * stores the chosen lighter's id under a key tied to the widget id and points the widget's tap at
 * LighterActivity. It then pushes the views, reports RESULT_OK and finishes. Below API 23, if the
 * backlight preference is on and camera permission is missing, a dialog is shown first. Its
 * outcomes come back through onRetry or onChoice with code 3 and then create the widget.
 */
package com.selvaren.lightersimulatorwithconcertmode.activities;

import androidx.core.content.ContextCompat;

import app.flame.IndexCallback;

import app.lighter.DialogClickListener;

import messages.MessageProgressDialog;

import permissions.PermissionHelper;

import themes.LighterTheme;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.selvaren.lightersimulatorwithconcertmode.widgets.LighterAppWidgetProvider;
import com.selvaren.lightersimulatorwithconcertmode.R;

public class AddLighterWidgetChooser extends MainActivity implements IndexCallback {

    public static final int baseResult = 0;

    public MessageProgressDialog progressDialog;
    public PermissionHelper permissionHelper;
    public AlertDialog backLightDialog;
    /**
     * Stays INVALID_APPWIDGET_ID when the intent carries none. It also serves as the
     * preference-key suffix and the PendingIntent request code.
     */
    public int appWidgetId;
    public LighterTheme lighter;

    public AddLighterWidgetChooser() {
        // Sets the inherited flag in the constructor so that it is already in place when
        // MainActivity's onCreate runs.
        adsDisabled = true;
    }

    public final void createWidget() {
        // With no lighter chosen, it only finishes, leaving the canceled result from onCreate so
        // that the host drops the widget.
        if (lighter != null) {
            // Example: widget id 42 stores the lighter id under "lightersimulator.lighterID_42".
            preferencesHelper.putInt(lighter.lighterID,
                    "lightersimulator.lighterID_" + appWidgetId);
            RemoteViews views = new RemoteViews(getPackageName(), R.layout.lighter_app_widget);
            // Tapping the widget opens the chosen lighter
            Intent intent = new Intent(this, LighterActivity.class);
            intent.putExtra("EXTRA_LIGHTER_INDEX", lighter.lighterID);
            intent.setFlags(1484783616);
            views.setOnClickPendingIntent(R.id.imageLighter,
                    PendingIntent.getActivity(this, appWidgetId, intent, 335544320));
            LighterAppWidgetProvider.loadLighterImage(this, views, appWidgetId, lighter);
            AppWidgetManager.getInstance(this).updateAppWidget(appWidgetId, views);

            Intent resultValue = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);
        }
        finish();
    }

    public final void createWidgetWithPermission() {
        // On API 23 and above the widget is created without the camera check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            createWidget();
        else {
            boolean backLightEnabled = preferencesHelper.preferences
                    .getBoolean("lightersimulator.backLight", true);
            // A value of 0 is PackageManager.PERMISSION_GRANTED.
            boolean c = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0;
            if (backLightEnabled && !c) {
                // The dialog is built once and reused, and the isShowing check keeps it from being
                // shown twice.
                if (backLightDialog == null) {
                    AlertDialog.Builder b = new AlertDialog.Builder(this)
                            .setTitle(R.string.permission_title)
                            .setIcon(R.mipmap.ic_launcher)
                            .setMessage(Html.fromHtml(getString(R.string.permission_message)))
                            .setPositiveButton(R.string.permission_allow,
                                    new DialogClickListener(this, 0))
                            .setNegativeButton(R.string.permission_deny,
                                    new DialogClickListener(this, 1));
                    backLightDialog = b.create();
                }
                if (backLightDialog != null && !backLightDialog.isShowing()) {
                    backLightDialog.show();
                }
            } else {
                createWidget();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle intentExtras = getIntent().getExtras();
        appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        if (intentExtras != null)
            appWidgetId = intentExtras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        progressDialog = new MessageProgressDialog(this,
                getString(R.string.loading), 0);
        permissionHelper = new PermissionHelper(this, preferencesHelper);
        permissionHelper.third = this;
        // Defaulting to canceled means back presses and early finishes do not leave a
        // half-configured widget placed.
        setResult(RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        Toast.makeText(this, R.string.widget_choose, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null)
            permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onSettingsRequested(int dialogResult) {}

    @Override
    public final void onRetry(int dialogResult) {
        switch (dialogResult) {
            case 3:
                // Only code 3 is handled: the backlight is set on only when no preference exists
                // yet, so an earlier explicit choice is kept.
                if (!preferencesHelper.preferences.contains("lightersimulator.backLight")) {
                    preferencesHelper.putBoolean("lightersimulator.backLight", true);
                }
                createWidget();
                break;
        }
    }

    @Override
    public final void onChoice(int dialogResult) {
        switch (dialogResult) {
            case 3:
                // Code 3 turns the backlight off, yet the widget is still created.
                preferencesHelper.putBoolean("lightersimulator.backLight", false);
                createWidget();
                break;
        }
    }
}
