/*
 * Exercises the daily reward, the spin wheel and the settings screen of MainActivity under
 * Robolectric, moving through the app as a user does and then checking views, TimeCounter text and
 * the values saved in AppPreferences. Tests put preferences in place before start() to set up a
 * state, such as chests already opened or a free spin used 23 hours ago. To cross the 24-hour
 * limit they set the saved timestamps back rather than moving the clock. The spin tests move the
 * wheel by shifting its start time and drawing the screen, and the settings tests answer the
 * permission request by hand, then build a LighterActivity to check that it reads the saved
 * switches.
 */
package com.selvaren.lightersimulatorwithconcertmode.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvaren.lightersimulatorwithconcertmode.AppTest;
import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.views.SpinWheelView;
import com.selvaren.lightersimulatorwithconcertmode.views.TimeCounter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import prefs.AppPreferences;

/** Daily reward and spin the wheel (from the shop's buttons) and settings (from the drawer). */
public class RewardsAndSettingsTest extends AppTest {
    static final long HOUR = 3600_000L;
    /**
     * Chest view ids by chest number 0 to 5, matching the "chest.isopen" + i and "chest.gems" + i
     * keys.
     */
    static final int[] CHESTS = DailyRewardFragment.chestImageIds;

    /**
     * Set by start(); tests use it to pause, stop, restart and resume the main screen.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    SharedPreferences saved() {
        return prefs().preferences;
    }

    int gems() {
        // The default of 50 when no balance is saved is the base for the expected 70 and 50 + 20.
        return saved().getInt("lightersimulator.gemsAmount", 50);
    }

    void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle(400);
    }

    /** From the main screen: the gems counter opens the shop, whose button opens the screen. */
    void openFromShop(int button, int destination) throws Exception {
        start();
        main.findViewById(R.id.gemsLayout).performClick();
        // Idling lets the navigation to the shop finish, so the shop's button exists before it is
        // clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(button).performClick();
        settle(300); // the time check answers from a background thread
        assertEquals(destination, main.navController.getCurrentDestination().id);
    }

    boolean shown(int id) { // visible on screen, parents included
        return main.findViewById(id).isShown();
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    String counter(int id) {
        // Reads the counter's timeText field directly, so no drawing is needed to check the
        // countdown.
        return ((TimeCounter) main.findViewById(id)).timeText;
    }

    // ---- Daily reward ----

    @Test
    public void dailyRewardOpensThreeChestsThenCountsDown() throws Exception {
        openFromShop(R.id.Soon2Btn, R.id.nav_myUnits);
        assertTrue(shown(R.id.chest_container));
        int[] order = new int[6]; // the three gem chests (chosen at random) first
        // Sorts chest indices so that gem chests fill order[0..2] and empty ones fill order[3..5];
        // if chests 1, 4 and 5 hold gems, order becomes {1, 4, 5, 0, 2, 3}.
        for (int i = 0, gem = 0, empty = 3; i < 6; i++) {
            order[saved().getBoolean("chest.gems" + i, false) ? gem++ : empty++] = i;
        }
        // Opens a gem chest, an empty one, then a gem chest; together these raise the balance from
        // 50 to 70.
        for (int i : new int[] {order[0], order[3], order[1]}) {
            main.findViewById(CHESTS[i]).performClick();
        }
        assertEquals(70, gems());
        main.findViewById(CHESTS[order[2]]).performClick(); // three are open: the others stay shut
        assertFalse(saved().getBoolean("chest.isopen" + order[2], false));
        assertEquals(70, gems());

        assertTrue(shown(R.id.countdown_layout));
        assertFalse(shown(R.id.chest_container));
        assertEquals("24h 0m 0sec.", counter(R.id.countdown_timer));
        // Moves the main looper on two seconds, and the countdown must drop by exactly that.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("23h 59m 58sec.", counter(R.id.countdown_timer));
        settle(200);
        // The open time must have been saved as the present, within the last hour.
        assertTrue(System.currentTimeMillis() - saved().getLong("lightersimulator.openChestLastTime", 0) < HOUR);
    }

    @Test
    public void dailyChestsWaitTwentyFourHoursThenReset() throws Exception {
        for (int i = 0; i < 3; i++) {
            prefs().putBoolean("chest.isopen" + i, true);
        }
        prefs().putBoolean("chest.gemsAssigned", true);
        // Saved 23 hours less one minute ago, so the countdown starts at 1h 0m, and a fourth chest
        // cannot be opened.
        prefs().putLong("lightersimulator.openChestLastTime", System.currentTimeMillis() - 23 * HOUR + 60_000);
        openFromShop(R.id.Soon2Btn, R.id.nav_myUnits);
        assertTrue(shown(R.id.countdown_layout));
        assertTrue(counter(R.id.countdown_timer).startsWith("1h 0m "));
        main.findViewById(CHESTS[4]).performClick();
        assertFalse(saved().getBoolean("chest.isopen4", false));

        // A day after the chests were opened (the saved time set back), coming back resets them.
        prefs().putLong("lightersimulator.openChestLastTime", System.currentTimeMillis() - 24 * HOUR - 60_000);
        // Pause and resume make the screen check the time again, and it finds the chests' day has
        // passed.
        controller.pause().resume();
        settle(200);
        assertTrue(shown(R.id.chest_container));
        assertFalse(shown(R.id.countdown_layout));
        for (int i = 0; i < 6; i++) {
            assertFalse(saved().getBoolean("chest.isopen" + i, true));
        }
        main.findViewById(CHESTS[4]).performClick();
        assertTrue(saved().getBoolean("chest.isopen4", false));
    }

    // ---- Spin the wheel ----

    /** A frame of the screen, drawn after the wheel's clock moved on by the given time. */
    void frameAfter(SpinWheelView wheel, long millis) {
        // Moving startTime back makes the wheel see that much time gone by at its next draw.
        wheel.startTime -= millis;
        View screen = main.getWindow().getDecorView();
        // Draws the whole decor view into a bitmap of the screen's size; the screen must have a
        // nonzero size, since createBitmap rejects zero width or height.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws
    @Config(qualifiers = "h460dp") // the countdown reaches 11 px past the screen's bottom
    public void freeSpinTurnsTheWheelPaysItsSegmentThenCoolsDown() throws Exception {
        openFromShop(R.id.Soon3Btn, R.id.nav_shop);
        assertEquals(main.getString(R.string.ready_to_spin), text(R.id.statusText));
        SpinWheelView wheel = main.findViewById(R.id.wheel_view);
        // A fixed seed makes the spin target the same on every run.
        wheel.random.setSeed(1); // the wheel's draw: 646 degrees
        assertTrue(((LinearLayout.LayoutParams) wheel.getLayoutParams()).leftMargin > 0); // shrunk to fit
        main.findViewById(R.id.buy_token_button).performClick();
        assertTrue(wheel.spinning);
        assertEquals(646f, wheel.targetAngle, 0f);
        frameAfter(wheel, 1000);
        assertTrue(wheel.spinning);
        // After one of two seconds the wheel is still turning and between 0 and the target.
        assertTrue(wheel.currentAngle > 0 && wheel.currentAngle < 646f);
        frameAfter(wheel, 1000); // the spin lasts two seconds
        assertFalse(wheel.spinning);
        assertEquals(646f, wheel.currentAngle, 0f);
        assertEquals(50 + 20, gems()); // 646 - 360 = 286 degrees: segment 7 pays 20
        // The status text uses next_spin_in with 25, and a 24-hour counter appears.
        assertEquals(String.format(main.getString(R.string.next_spin_in), 25), text(R.id.statusText));
        assertTrue(shown(R.id.counter));
        assertEquals("24h 0m 0sec.", counter(R.id.counter));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("23h 59m 59sec.", counter(R.id.counter));
        settle(100);
        assertTrue(System.currentTimeMillis() - saved().getLong("lightersimulator.freeSpinTime", 0) < HOUR);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void spinIsFreeOncePerDayOtherwiseCostsTwentyFiveGems() throws Exception {
        // The free spin was used 23 hours less one minute ago, so the next spin costs gems, and 24
        // is one too few.
        prefs().putLong("lightersimulator.freeSpinTime", System.currentTimeMillis() - 23 * HOUR + 60_000);
        prefs().putInt(24, "lightersimulator.gemsAmount");
        openFromShop(R.id.Soon3Btn, R.id.nav_shop);
        assertTrue(counter(R.id.counter).startsWith("1h 0m "));
        SpinWheelView wheel = main.findViewById(R.id.wheel_view);

        main.findViewById(R.id.buy_token_button).performClick(); // 24 gems: too few
        assertFalse(wheel.spinning);
        assertEquals(24, gems());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is filled with the price of 25 and the balance of 24; its positive button
        // leads to the shop.
        assertEquals(String.format(main.getString(R.string.spin_not_enough_gems), 25, 24),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // to the shop
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_lighterPreview, main.navController.getCurrentDestination().id);

        prefs().putInt(30, "lightersimulator.gemsAmount");
        // Reopens the wheel screen with 30 gems; a paid spin leaves 5.
        main.findViewById(R.id.Soon3Btn).performClick();
        settle(100);
        main.findViewById(R.id.buy_token_button).performClick();
        assertTrue(main.<SpinWheelView>findViewById(R.id.wheel_view).spinning);
        assertEquals(5, gems());

        // More than a day after the last free spin (the saved time set back), the spin is free again.
        prefs().putLong("lightersimulator.freeSpinTime", System.currentTimeMillis() - 24 * HOUR - 60_000);
        // Back, then the button again, builds a new screen that reads the free-spin time set back
        // past 24 hours, so this spin costs nothing and the balance stays 5.
        main.onBackPressed();
        main.findViewById(R.id.Soon3Btn).performClick();
        settle(200);
        assertEquals(main.getString(R.string.ready_to_spin), text(R.id.statusText));
        assertFalse(shown(R.id.waitningLayout)); // the server's time came
        // The reopened screen has a new wheel view, so the earlier reference would not spin.
        wheel = main.findViewById(R.id.wheel_view); // the reopened screen's wheel
        main.findViewById(R.id.buy_token_button).performClick();
        assertTrue(wheel.spinning);
        assertEquals(5, gems());
        frameAfter(wheel, 2000);
        assertTrue(shown(R.id.counter));
    }

    // ---- Settings ----

    void openSettings() throws Exception {
        start();
        // Finds the drawer's settings row by its text, since it is clicked like any other view.
        TextView row = findText(main.findViewById(R.id.nav_view), main.getString(R.string.menu_settings));
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_settings, main.navController.getCurrentDestination().id);
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The system's permission screen answers the request the fragment made through PermissionHelper. */
    void answerMicrophone(boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The microphone request must use code 4 and list RECORD_AUDIO first.
        assertEquals(4, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        if (granted) {
            // The grant is recorded before replying, so later permission checks agree with the
            // answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        // Carries the names and results extras the platform's permission reply uses, with one
        // grant result for each permission asked for.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[] {granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // The answer is delivered as the result of the permission intent the request started, so
        // it reaches the waiting request.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
    }

    static void keyRight(SeekBar bar) {
        // One DPAD_RIGHT press moves the bar by one step, its key increment.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    @Test
    public void settingsPermissionAnswersReachTheFragmentAndSlidersSaveTheirValues() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Sets up a device with a flash whose strength runs to level 5 with default 3, so the
        // torch strength slider is shown.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL, 5);
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_STRENGTH_DEFAULT_LEVEL, 3);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", flash);
        openSettings();

        CheckBox blow = main.findViewById(R.id.blowEnable);
        SeekBar voice = main.findViewById(R.id.voicesensitiveSeekBar);
        // The voice sensitivity bar stays disabled until blowing is turned on with the microphone
        // granted.
        assertFalse(voice.isEnabled());
        blow.performClick();
        answerMicrophone(false); // refused: blowing stays off
        assertFalse(blow.isChecked());
        assertFalse(voice.isEnabled());
        blow.performClick();
        answerMicrophone(true);
        assertTrue(blow.isChecked());
        assertTrue(voice.isEnabled());

        keyRight(voice);
        // One step on the voice bar saves a sensitivity of 2000.
        assertEquals(2000, saved().getInt("lightersimulator.voiceSensitive", 0));
        SeekBar torch = main.findViewById(R.id.torchStrengthSeekBar);
        assertTrue(torch.isShown());
        // The bar's progress is one less than the flash level: 2 for the default 3, and one step
        // to 3 saves level 4.
        assertEquals(2, torch.getProgress()); // the flash's default level 3
        keyRight(torch);
        assertEquals(4, saved().getInt("lightersimulator.torchStrength", 0));
        main.findViewById(R.id.checkBoxEnableBacklight).performClick();
        // Turning on the backlight box disables the torch strength bar.
        assertFalse(torch.isEnabled());
    }

    @Test
    public void settingsSwitchesAreSavedAndReadBackByTheLighterScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openSettings();
        // Each box is clicked once from its default; the expected values after the clicks are
        // checked in the lighter screen below.
        for (int box : new int[] {R.id.blowEnable, R.id.checkBoxSoundMute, R.id.checkBoxEnableBacklight,
                R.id.lightfirsttime, R.id.checkBoxShakeToLight, R.id.hideiconsonstart, R.id.lightrefraction}) {
            main.findViewById(box).performClick();
        }
        assertEquals(null, shadowOf(main).getLastRequestedPermission()); // granted before: not asked again
        controller.pause().stop(); // saved when the screen is left

        // create() alone is enough to read the saved settings, without a surface or resume.
        LighterActivity lighter = Robolectric.buildActivity(LighterActivity.class).create().get();
        assertTrue(lighter.soundPlayer.muted);
        assertTrue(lighter.blowEnabled);
        assertFalse(lighter.backLightEnabled);
        assertTrue(lighter.lightFirstTime);
        assertFalse(lighter.shakeEnabled);
        assertTrue(lighter.hideIconsOnStart);
        assertTrue(lighter.lightRefraction);
        assertFalse(lighter.concertMode);

        controller.restart().resume();
        // Concert mode disables the shake box, and the lighter then reads concertMode as on and
        // blowing as off.
        main.findViewById(R.id.concertMode).performClick();
        assertFalse(main.findViewById(R.id.checkBoxShakeToLight).isEnabled()); // concert mode overrides it
        controller.pause().stop();
        lighter = Robolectric.buildActivity(LighterActivity.class).create().get();
        assertTrue(lighter.concertMode);
        assertFalse(lighter.blowEnabled);
    }
}
