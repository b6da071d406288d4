/*
 * Drives LighterActivity under Robolectric. Two shadows give the TextureView a canvas and let the
 * test set the microphone's level; the @Before registers an accelerometer and moves the clock
 * forward. open() starts lighter 1, hands it a surface, waits for the render thread's first real
 * frame and then pauses that thread, so each test draws frames itself with frame() while the clock
 * advances. Touch helpers turn angles around the hinge into screen points, and swing() draws
 * frames until a moving lid rests. The tests then check state, pullAngle, flameLit, played sounds,
 * settings, torch mode and canvas descriptions.
 */
package com.selvaren.lightersimulatorwithconcertmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.TextureView;

import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

import app.lighter.FadeOutListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** The lighter screen: drawing, lid, wheel, flame, blow, shake, concert mode, torch, cover icon. */
// The activities package is instrumented so that LighterActivity reads Robolectric's controllable clock;
// legacy graphics describe what each frame drew.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = {LighterScreenTest.Screen.class, LighterScreenTest.Microphone.class},
        instrumentedPackages = "com.selvaren.lightersimulatorwithconcertmode.activities")
public class LighterScreenTest extends AppTest {

    /** Robolectric's TextureView has no surface: this one gives the render thread a canvas and keeps its last frame. */
    @Implements(TextureView.class)
    public static class Screen extends ShadowTextureView {
        /**
         * Volatile because the render thread writes it in unlockCanvasAndPost while the test
         * thread polls it in open().
         */
        static volatile String frame;

        @Implementation
        protected Canvas lockCanvas() {
            // A fresh 320 x 480 bitmap for each frame, matching the surface size open() reports,
            // so each description starts from an empty canvas.
            return new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        }

        @Implementation
        protected void unlockCanvasAndPost(Canvas canvas) {
            // In legacy graphics mode a shadow canvas records its draw calls as text; keeping only
            // the last frame's text lets tests search it for drawable names and positions.
            frame = shadowOf(canvas).getDescription();
        }
    }

    /** The microphone's peak level. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static so tests can set it without a handle to the activity's recorder; devices() resets
         * it to 0 because it outlives each test.
         */
        static int level;

        @Implementation
        protected int getMaxAmplitude() {
            return level;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
    private Sensor accelerometer;
    private ActivityController<LighterActivity> controller;
    private LighterActivity a;

    @Before
    public void devices() {
        Microphone.level = 0;
        // The accelerometer is registered before any activity starts, so LighterActivity finds one
        // and sense() can feed it readings.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        // Moves the controllable clock 10 s ahead at the start of each test, before any activity
        // reads it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
    }

    @After
    public void close() {
        if (a != null) {
            // The surface is reported destroyed before the lifecycle ends, in the order a device
            // would use.
            a.previewView.getSurfaceTextureListener().onSurfaceTextureDestroyed(null);
            controller.pause().stop().destroy();
            a = null;
        }
    }

    /** Opens lighter 1 as the main screen does, hands the TextureView's surface over and waits for the first frames. */
    private void open() throws InterruptedException {
        // Closing first lets a test call open() again; settings written by the previous run stay,
        // so the new activity starts with them.
        close();
        // Cleared so the wait below sees only frames of this activity.
        Screen.frame = "";
        controller = Robolectric.buildActivity(LighterActivity.class,
                new Intent(app, LighterActivity.class).putExtra("EXTRA_LIGHTER_INDEX", 1)).setup();
        a = controller.get();
        // Nothing else supplies a surface here, so the test calls the activity's listener directly
        // with the 320 x 480 size.
        a.previewView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 480);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // starts the render thread
        // Waits up to 1500 x 20 ms = 30 s for a frame that draws a drawable resource, which shows
        // that the lighter itself was drawn and not only the background.
        for (int i = 0; i < 1500 && !Screen.frame.contains("drawable/"); i++) {
            Thread.sleep(20);
        }
        // from here the test draws the frames itself
        a.renderThread.pause();
        while (a.renderThread.getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }
        // Reports these three sounds as loaded to the shadow SoundPool, so the activity's later
        // plays of them can be checked with played().
        ShadowSoundPool pool = shadowOf(a.soundPlayer.soundPool);
        for (int sound : new int[] {R.raw.lid_open, R.raw.lid_close, R.raw.wheel_strike}) {
            pool.notifyResourceLoaded(sound, true);
        }
    }

    // Time advances before drawing, so every clock-driven animation sees exactly millis pass;
    // frame(0) redraws without time moving.
    private String frame(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        a.drawLighterFrame(canvas);
        return shadowOf(canvas).getDescription();
    }

    private void touch(int action, int x, int y) {
        // Down time, event time and meta state are all 0; only the action and position matter to
        // the screen.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        a.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a finger around the hinge from angle -from to angle -to degrees (10 degree steps) and lets go. */
    private void dragLid(int from, int to) {
        touch(MotionEvent.ACTION_DOWN, hingeX(from), hingeY(from));
        // Steps at most 10 degrees toward to: a drag from 0 to 65 moves through 0, 10, ..., 60,
        // and the last step of 5 reaches 65 and ends the loop; the move after the loop sends the
        // final position.
        for (int d = from; d != to; d += Integer.signum(to - from) * Math.min(10, Math.abs(to - d))) {
            touch(MotionEvent.ACTION_MOVE, hingeX(d), hingeY(d));
        }
        touch(MotionEvent.ACTION_MOVE, hingeX(to), hingeY(to));
        touch(MotionEvent.ACTION_UP, hingeX(to), hingeY(to));
    }

    private int hingeX(int degrees) {
        // Points lie on a circle of radius 80 px around (capRect.left, bodyRect.top); screen y
        // grows downward, so positive angles go up, and at 90 degrees the point is 80 px straight
        // above that corner.
        return a.capRect.left + (int) Math.round(80 * Math.cos(Math.toRadians(degrees)));
    }

    private int hingeY(int degrees) {
        return a.bodyRect.top - (int) Math.round(80 * Math.sin(Math.toRadians(degrees)));
    }

    private void strike() {
        // A 20 px downward stroke from the centre of hitRect, the wheel's touch area.
        int x = a.hitRect.centerX();
        int y = a.hitRect.centerY();
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y + 20);
        touch(MotionEvent.ACTION_UP, x, y + 20);
    }

    /** Lets a released, shaken or blown lid swing until it rests. */
    private void swing() {
        frame(0);
        // Up to 20 frames of 100 ms, two seconds in all; state 2 is what a released lid reports in
        // lidLimitsAndFall before it rests at 0 or 3, and the two flags cover a lid moved by a
        // shake or a blow.
        for (int i = 0; i < 20 && (a.state == 2 || a.shakeTriggered || a.blowTriggered); i++) {
            frame(100);
        }
    }

    private boolean played(int sound) {
        return shadowOf(a.soundPlayer.soundPool).wasResourcePlayed(sound);
    }

    private void shake() {
        // Samples 120 ms apart that alternate between +10 and -10 on every axis, a large change at
        // each step.
        for (int i = 0; i < 4; i++) { // a first sample, then three strong ones
            ShadowSystemClock.advanceBy(Duration.ofMillis(120));
            float v = i % 2 == 0 ? 10 : -10;
            sense(v, v, v);
        }
    }

    private void sense(float x, float y, float z) {
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, z}).build());
    }

    @Test
    public void renderThreadDrawsTheLighter() throws Exception {
        open();
        String frame = Screen.frame;
        // A frame fills the lighter model's background colour first, then draws the body at
        // bodyRect's corner and the lid through a transform.
        assertTrue(frame, frame.startsWith("Bitmap (320 x 480)draw color " + a.lighterModel.bckFillColor));
        String body = a.getResources().getResourceEntryName(a.lighterModel.bodyResourceID);
        String cap = a.getResources().getResourceEntryName(a.lighterModel.headResourceID);
        assertTrue(frame, frame.contains(body + " at (" + a.bodyRect.left + "," + a.bodyRect.top + ")"));
        assertTrue(frame, frame.contains(cap + " transformed"));
    }

    @Test
    public void dragOpensAndClosesTheLid() throws Exception {
        open();
        dragLid(0, 150);
        // Dragging round to 150 degrees stops at -120, the fully open angle, with state 3;
        // dragging back past 0 leaves the lid at 0 with state 0.
        assertEquals(-120, a.pullAngle, 0.01);
        assertEquals(3, a.state);
        assertTrue(played(R.raw.lid_open));
        assertTrue(frame(0).contains("rotate -120.0"));
        dragLid(150, -30);
        assertEquals(0, a.pullAngle, 0.01);
        assertEquals(0, a.state);
        assertTrue(played(R.raw.lid_close));
    }

    @Test
    public void strokesOnTheWheelMakeSparksAndLight() throws Exception {
        open();
        dragLid(0, 150);
        strike();
        assertTrue(played(R.raw.wheel_strike));
        assertTrue(a.flameLit); // the first stroke ever lights
        // That first stroke clears the first-light flag in the default preferences.
        assertFalse(settings.getBoolean("lightersimulator.Lighter.firstTimeLightUp", true));
        int x = a.hitRect.centerX();
        int y = a.hitRect.centerY();
        // The finger is held on the wheel and moved 30 px without lifting, so the frame shows a
        // spark and the turned wheel.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y + 30);
        String frame = frame(0);
        assertTrue(frame, frame.contains("drawable/lighter_spark"));
        assertTrue(frame, frame.contains("rotate 50.0")); // the wheel turns with the finger
        assertEquals(1, a.sparks.size());
        // closing the lid puts the flame out
        touch(MotionEvent.ACTION_UP, x, y + 30);
        // 60 degrees is above the -70 degree fall limit seen in lidLimitsAndFall, so the lid falls
        // shut and the flame goes out.
        dragLid(150, 60);
        assertFalse(a.flameLit);
    }

    @Test
    public void flameBendsWithTheTilt() throws Exception {
        open();
        dragLid(0, 150);
        strike();
        RectF flame = new RectF(); // the flame's spine, from its tip to the wick at (0, height)
        // Gravity split between x and y reads as a tilted phone: the flame's spine then lies right
        // of the wick, and after the readings the other way it lies left.
        sense(9.8F, 9.8F, 0);
        frame(0);
        a.flamePath.computeBounds(flame, true);
        assertTrue(flame.left == 0 && flame.right > 20);
        for (int i = 0; i < 40; i++) {
            sense(-9.8F, 9.8F, 0);
        }
        frame(0);
        a.flamePath.computeBounds(flame, true);
        assertTrue(flame.left < -20 && flame.right == 0);
    }

    @Test
    public void blowingPutsTheFlameOut() throws Exception {
        settings.edit().putBoolean("lightersimulator.blowEnable", true).commit();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        open();
        dragLid(0, 150);
        strike();
        // A loud level: 500 ms later the flame still burns, and after 600 ms more, 1.1 s after
        // lighting, it is out.
        Microphone.level = 5000;
        frame(500);
        assertTrue(a.flameLit); // checked a second after lighting
        frame(600);
        assertFalse(a.flameLit);
    }

    @Test
    public void shakingSwingsTheLid() throws Exception {
        open();
        shake();
        swing();
        assertEquals(3, a.state);
        assertTrue(played(R.raw.lid_open));
        // The second shake comes two seconds after the first, once the lid rests open, and shakes
        // it shut.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shake();
        swing();
        assertEquals(0, a.state);
        assertTrue(played(R.raw.lid_close));
    }

    @Test
    public void concertModeKeepsTheFlameOn() throws Exception {
        settings.edit().putBoolean("lightersimulator.blowEnable", true).commit();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        open();
        // Tapping the cover icon turns concert mode on: the lid opens to -120, the flame lights,
        // and blowing is off while the mode lasts.
        a.coverView.performClick();
        assertTrue(a.concertMode && a.flameLit && !a.blowEnabled);
        assertEquals(-120, a.pullAngle, 0.01);
        assertEquals(R.drawable.concert_on, shadowOf(a.coverView.getDrawable()).getCreatedFromResId());
        assertTrue(settings.getBoolean("lightersimulator.Lighter.conertMode", false));
        assertEquals(a.getString(R.string.concert_on_info), ShadowToast.getTextOfLatestToast());
        // A level that puts the flame out in blowThreshold, held for two seconds, plus a shake,
        // changes nothing here.
        Microphone.level = 30000; // no blowing out, no shaking shut
        frame(2000);
        shake();
        swing();
        assertTrue(a.flameLit);
        assertEquals(-120, a.pullAngle, 0.01);

        a.coverView.performClick();
        assertFalse(a.concertMode);
        assertTrue(a.blowEnabled);
        assertEquals(R.drawable.concert_off, shadowOf(a.coverView.getDrawable()).getCreatedFromResId());
        assertFalse(settings.getBoolean("lightersimulator.Lighter.conertMode", true));
        assertEquals(a.getString(R.string.concert_off_info), ShadowToast.getTextOfLatestToast());
        // A third tap shows no new toast, since each info appears only once, so the count stays at
        // two.
        a.coverView.performClick();
        assertEquals(2, ShadowToast.shownToastCount()); // each info once
        // On reopening, the saved "lightersimulator.Lighter.conertMode" setting brings concert
        // mode and the lit flame back.
        open(); // the next start keeps the choice
        assertTrue(a.concertMode && a.flameLit);
    }

    @Test
    public void torchLightsWithTheFlame() throws Exception {
        // A device with a flash: the feature flag, plus camera "0" whose characteristics say a
        // flash is available.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", flash);
        open();
        dragLid(0, 150);
        strike();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        dragLid(150, 60);
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        // With "lightersimulator.backLight" off, the flame still lights but the torch stays off.
        settings.edit().putBoolean("lightersimulator.backLight", false).commit();
        open(); // backlight setting off
        dragLid(0, 150);
        a.random.setSeed(0); // lights at the first stroke
        strike();
        assertTrue(a.flameLit);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void coverIconHidesAndComesBack() throws Exception {
        open();
        // Up to 100 rounds of 50 ms for the 2 s timer to set coverHidden; then the clock skips
        // past the fade and the loop waits for alpha 0.
        for (int i = 0; i < 100 && !a.coverHidden; i++) { // the 2 s hide timer
            settle(50);
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(500)); // past the fade
        for (int i = 0; i < 40 && a.coverView.getAlpha() != 0; i++) {
            settle(50);
        }
        assertEquals(0, a.coverView.getAlpha(), 0);
        // y = 100 on a 480 px screen is about 21 % down, inside the top band, so the icon fades
        // back in.
        touch(MotionEvent.ACTION_DOWN, 160, 100); // the top 35 % of the screen
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        for (int i = 0; i < 40 && a.coverView.getAlpha() != 1; i++) {
            settle(50);
        }
        assertEquals(1, a.coverView.getAlpha(), 0);
    }

    @Test
    public void lightingRule() throws Exception {
        open();
        dragLid(0, 150);
        a.random.setSeed(18); // the chance says no three times
        strike();
        assertTrue(a.flameLit); // yet the very first stroke ever lights

        open(); // a later run: no, no, the third stroke lights
        dragLid(0, 150);
        a.random.setSeed(18);
        strike();
        strike();
        assertFalse(a.flameLit);
        strike();
        assertTrue(a.flameLit);
        // The lid is shut and left to rest before reopening, so the flame is out and the next
        // stroke has to light it again.
        dragLid(150, 0);
        swing();
        dragLid(0, 150);
        a.random.setSeed(0); // the chance says yes
        strike();
        assertTrue(a.flameLit);
        a.coverView.performClick(); // concert mode: every stroke lights
        // Even in concert mode, shutting the lid by hand puts the flame out; with seed 18 the next
        // stroke still lights.
        dragLid(150, 0);
        assertFalse(a.flameLit);
        dragLid(0, 150);
        a.random.setSeed(18);
        strike();
        assertTrue(a.flameLit);

        // With "lightersimulator.Lighter.lightfirsttime" set, a new run lights at its first stroke
        // even with seed 18.
        settings.edit().putBoolean("lightersimulator.Lighter.lightfirsttime", true).commit();
        open();
        dragLid(0, 150);
        a.random.setSeed(18);
        strike();
        assertTrue(a.flameLit);
    }

    @Test
    public void lidLimitsAndFall() throws Exception {
        open();
        dragLid(0, -30); // no further than shut
        assertEquals(0, a.pullAngle, 0.01);
        assertFalse(played(R.raw.lid_open) || played(R.raw.lid_close));
        dragLid(0, 65); // let go above -70 degrees: falls shut
        // Right after release the lid reports state 2 while it falls; it then rests shut and plays
        // the close sound.
        assertEquals(2, a.state);
        swing();
        assertEquals(0, a.state);
        assertTrue(played(R.raw.lid_close));
        dragLid(0, 75); // below: falls open
        swing();
        assertEquals(3, a.state);
        assertEquals(-120, a.pullAngle, 0.01);

        strike();
        dragLid(150, 115); // -85: the flame burns on
        assertTrue(a.flameLit);
        swing();
        // Together with the drag to -85 above, this places the point where the flame goes out
        // between -85 and -75 degrees.
        dragLid(150, 105); // -75: out
        assertFalse(a.flameLit);
        swing();
        strike();
        strike();
        strike();
        assertTrue(a.flameLit);
        shake(); // a shaken lid falls shut and puts the flame out
        swing();
        assertEquals(0, a.state);
        assertFalse(a.flameLit);
    }

    @Test
    public void blowThreshold() throws Exception {
        // The blow threshold setting is 2000; blowing is switched on, but the microphone
        // permission is not yet granted.
        settings.edit().putBoolean("lightersimulator.blowEnable", true)
                .putInt("lightersimulator.voiceSensitive", 2000).commit();
        open(); // no microphone permission: blowing is turned off
        assertFalse(settings.getBoolean("lightersimulator.blowEnable", true));
        assertEquals(a.getString(2131886414), ShadowToast.getTextOfLatestToast());
        dragLid(0, 150);
        strike();
        Microphone.level = 30000;
        frame(2000);
        // Blowing was switched off at start, so a loud level for two seconds leaves the flame
        // burning.
        assertTrue(a.flameLit);

        settings.edit().putBoolean("lightersimulator.blowEnable", true).commit();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        open();
        dragLid(0, 150);
        a.random.setSeed(0); // lights at the first stroke
        strike();
        Microphone.level = 2500; // the setting plus 500
        frame(2000);
        assertTrue(a.flameLit);
        Microphone.level = 2501;
        // 2501 is one above the 2500 limit, and more than a second has passed since lighting, so
        // 30 ms more is enough to put the flame out.
        frame(30);
        assertFalse(a.flameLit);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pixels: the flame under the chimney shows through its holes
    public void litFlameShowsThroughTheChimney() {
        // This activity gets no surface and no render thread; the test sets its size and draws one
        // frame directly into a bitmap.
        LighterActivity lit = Robolectric.buildActivity(LighterActivity.class,
                new Intent(app, LighterActivity.class).putExtra("EXTRA_LIGHTER_INDEX", 1)).setup().get();
        lit.onSurfaceTextureSizeChanged(null, 320, 480);
        new FadeOutListener(lit, 320, 480).call(); // the render thread's first frame
        lit.pullAngle = -120; // the lid open
        lit.flameLit = true;
        Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        lit.drawLighterFrame(new Canvas(screen));
        Rect chimney = lit.frontRect;
        // Samples a point 45 % across and 61 % down the chimney's frontRect.
        int hole = screen.getPixel(chimney.left + chimney.width() * 45 / 100, chimney.top + chimney.height() * 61 / 100);
        assertTrue(Integer.toHexString(hole), Color.red(hole) > Color.blue(hole) + 100); // orange, not the chimney's grey
    }
}
