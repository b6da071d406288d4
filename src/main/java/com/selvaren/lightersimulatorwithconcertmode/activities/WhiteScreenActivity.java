/*
 * Shows a plain white full-screen page with the screen kept on. The window is forced to full
 * brightness while the activity is resumed, and the earlier brightness is restored on pause. A
 * hint toast appears on each resume and is cancelled on pause. Touches on the root layout go to a
 * TouchDispatcher, and a gesture detector wraps a double-tap listener.
 */
package com.selvaren.lightersimulatorwithconcertmode.activities;

import app.lighter.DoubleTapExitListener;

import app.lighter.ui.TouchDispatcher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvaren.lightersimulatorwithconcertmode.R;

public class WhiteScreenActivity extends Activity {
    public final DoubleTapExitListener gestureListener = new DoubleTapExitListener(this);
    public Toast hintToast;
    public GestureDetector gestureDetector;
    /**
     * Captured in onResume before it is overwritten and written back in onPause. It may be
     * BRIGHTNESS_OVERRIDE_NONE, in which case restoring hands control back to the system setting.
     */
    public float originalBrightness;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Needed for the white navigation-bar colour set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);

        setContentView(R.layout.activity_white_screen);
        gestureDetector = new GestureDetector(this, gestureListener);
        // Created once and cancelled on pause, so the hint does not linger over other screens.
        hintToast = Toast.makeText(this, R.string.white_screen_hint, Toast.LENGTH_LONG);
        ((LinearLayout) findViewById(R.id.NavActivity)).setOnTouchListener(new TouchDispatcher(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();

        hintToast.show();

        WindowManager.LayoutParams layout = getWindow().getAttributes();
        originalBrightness = layout.screenBrightness;
        // The override changes only this window's brightness, not the system setting.
        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(layout);
    }

    @Override
    public final void onPause() {
        super.onPause();
        hintToast.cancel();

        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.screenBrightness = originalBrightness;
        getWindow().setAttributes(layout);
    }
}
