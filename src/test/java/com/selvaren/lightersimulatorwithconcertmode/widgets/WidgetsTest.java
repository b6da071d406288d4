/*
 * Checks the flashlight, lighter and white-screen home-screen widgets through Robolectric's shadow
 * AppWidgetManager, which builds each widget's views so tests can tap them and read their
 * drawables. The flashlight tests fake a camera with a flash and read the torch from the shadow
 * CameraManager and the stored torchStatus preference. The lighter test starts a local
 * ThemeServer, lets MainActivity list its lighters, configures a new widget through
 * AddLighterWidgetChooser, then checks the saved lighter id, the redrawn image and the activity
 * opened on tap. The white-screen test follows the widget into WhiteScreenActivity and checks its
 * window and how it closes.
 */
package com.selvaren.lightersimulatorwithconcertmode.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvaren.lightersimulatorwithconcertmode.AppTest;
import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.AddLighterWidgetChooser;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.activities.WhiteScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import prefs.AppPreferences;
import themes.LighterTheme;
import themes.ThemeManager;
import themeserver.ThemeServer;

/** The three home-screen widgets under Robolectric's AppWidgetManager, and the white screen. */
public class WidgetsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * The same preferences the widgets and activities write, so their values are read here
     * directly.
     */
    private final SharedPreferences prefs = (SharedPreferences) AppPreferences.getInstance(app).preferences;

    @Before
    public void freshProcess() {
        // Clearing this static before every test keeps a value left by an earlier test from
        // changing how the flashlight provider starts.
        FlashlightAppWidgetProvider.initMarker = null; // kept per process
    }

    private ImageView view(int widget, int id) {
        return widgets.getViewFor(widget).findViewById(id);
    }

    private int flashlightIcon(int widget) {
        // Icons are told apart by the resource id their drawable was created from, so on and off
        // can be compared as R.drawable values.
        return shadowOf(view(widget, R.id.imageFlashlight).getDrawable()).getCreatedFromResId();
    }

    private void tapFlashlight(int widget) {
        view(widget, R.id.imageFlashlight).performClick();
        // Idling runs the work the click posts, including the widget update, before the caller
        // checks the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void flashlightWidgetTogglesTheTorch() {
        // The FEATURE_CAMERA_FLASH feature plus camera "0" reporting FLASH_INFO_AVAILABLE together
        // let the torch switch; the next test removes each in turn.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", flash);

        int widget = widgets.createWidget(FlashlightAppWidgetProvider.class, R.layout.flashlight_appwidget_layout);
        assertEquals(R.drawable.off, flashlightIcon(widget));
        tapFlashlight(widget);
        // The torch state and the icon must agree after every tap: off, on, off.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.on, flashlightIcon(widget));
        tapFlashlight(widget);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.off, flashlightIcon(widget));
    }

    @Test
    public void flashlightWidgetWithoutAWorkingFlashStaysOff() {
        // No flash feature is declared yet, so the tap only shows the no-flashlight toast; the
        // reset drops toasts from earlier steps.
        int widget = widgets.createWidget(FlashlightAppWidgetProvider.class, R.layout.flashlight_appwidget_layout);
        ShadowToast.reset();
        tapFlashlight(widget);
        assertEquals(app.getString(R.string.no_flashlight_detected), ShadowToast.getTextOfLatestToast());

        // Said to have a flash, but no camera has one: setTorchMode fails and the state goes back to off.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Cleared again, as the @Before method does, so the second widget's provider starts afresh
        // with the feature now declared.
        FlashlightAppWidgetProvider.initMarker = null;
        widget = widgets.createWidget(FlashlightAppWidgetProvider.class, R.layout.flashlight_appwidget_layout);
        tapFlashlight(widget);
        // The default true makes this require a stored false after the failed switch.
        assertFalse(prefs.getBoolean("lightersimulator.torchStatus", true));
        assertEquals(R.drawable.off, flashlightIcon(widget));
    }

    @Test
    public void lighterWidgetIsSetUpWithTheChosenLighter() throws Exception {
        // The server's address reaches the app through the lighter.server system property; the
        // finally block clears it and stops the server so later tests do not reach it.
        ThemeServer server = ThemeServer.start(0, app.getString(R.string.key_part));
        System.setProperty("lighter.server", server.baseUrl());
        try {
            // An earlier run of the app listed the server's lighters; lighter 24 is not downloaded yet.
            Robolectric.buildActivity(MainActivity.class).setup();
            // Polls in 100 ms steps for up to 5 s until at least 25 themes are listed, so the
            // chooser sees the full list.
            for (int waited = 0; waited < 5000 && ThemeManager.instance.allThemes.size() < 25; waited += 100) {
                settle(100);
            }
            int widget = widgets.createWidget(LighterAppWidgetProvider.class, R.layout.lighter_app_widget);
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
            AddLighterWidgetChooser chooser = Robolectric.buildActivity(AddLighterWidgetChooser.class, configure).setup().get();
            // The first on-demand item is lighter 24 and it is not ready, so choosing it forces a
            // download first.
            assertEquals(24, ((LighterTheme) ThemeManager.instance.onDemandAdapter.items.get(0)).lighterID);
            assertFalse(ThemeManager.instance.isThemeReady(24));

            ((RecyclerView) chooser.findViewById(R.id.lightersList)).getChildAt(0).findViewById(R.id.thumbnail).performClick();
            // The chooser finishes only after the download and configuration; this waits up to 5 s
            // for that.
            for (int waited = 0; waited < 5000 && !chooser.isFinishing(); waited += 100) {
                settle(100);
            }
            settle(500); // the widget's image
            assertTrue(ThemeManager.instance.isThemeReady(24));
            // The chosen lighter is stored under a key ending in the widget id, so each widget
            // keeps its own lighter.
            assertEquals(24, prefs.getInt("lightersimulator.lighterID_" + widget, -1));
            assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
            assertEquals(widget, shadowOf(chooser).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
            ImageView image = view(widget, R.id.imageLighter);
            Bitmap drawn = ((BitmapDrawable) image.getDrawable()).getBitmap();
            assertEquals(96, drawn.getWidth()); // thumb24.png

            // Later the launcher asks for an update: the provider draws the widget again from what was saved.
            widgets.setAlwaysRecreateViewsDuringUpdate(true);
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, LighterAppWidgetProvider.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widget}));
            settle(500);
            image = view(widget, R.id.imageLighter);
            // A different bitmap of the same 96-pixel width shows the provider redrew from the
            // saved lighter id instead of keeping the old image.
            assertNotSame(drawn, ((BitmapDrawable) image.getDrawable()).getBitmap());
            assertEquals(96, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            image.performClick();
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(LighterActivity.class.getName(), open.getComponent().getClassName());
            // Opening LighterActivity with the widget's intent must make it record lighter 24 as
            // the last one shown.
            Robolectric.buildActivity(LighterActivity.class, open).setup();
            assertEquals(24, prefs.getInt("lightersimulator.Lighter.lastLighterID", -1));
        } finally {
            System.clearProperty("lighter.server");
            server.stop();
        }
    }

    @Test
    public void whiteScreenWidgetOpensAFullBrightWhiteScreen() {
        int widget = widgets.createWidget(WhiteScreenAppWidgetProvider.class, R.layout.screen_app_widget);
        view(widget, R.id.imageScreen).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(WhiteScreenActivity.class.getName(), open.getComponent().getClassName());

        WhiteScreenActivity screen = Robolectric.buildActivity(WhiteScreenActivity.class, open).setup().get();
        WindowManager.LayoutParams window = screen.getWindow().getAttributes();
        // The window must force full brightness and keep the screen on while the white screen
        // shows.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, window.screenBrightness, 0f);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(app.getString(R.string.white_screen_hint), ShadowToast.getTextOfLatestToast());
        View white = screen.findViewById(R.id.NavActivity);
        long t = SystemClock.uptimeMillis();
        // One tap, down then up 50 ms later, leaves the screen open; a second down 150 ms after
        // the first finishes it, so closing needs a second tap.
        white.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        white.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertFalse(screen.isFinishing());
        white.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue(screen.isFinishing());

        // A fresh instance from the same intent checks that back also finishes the screen.
        WhiteScreenActivity again = Robolectric.buildActivity(WhiteScreenActivity.class, open).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
