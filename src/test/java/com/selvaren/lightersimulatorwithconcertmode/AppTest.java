/*
 * Runs every test of the app under Robolectric and, before each one, sets the static instance
 * fields of ThemeManager, AdsManager, AdConfig, AdsPreferences, DeveloperInfo and TaggedHolder to
 * null, so no test sees state that an earlier one built.
 */
package com.selvaren.lightersimulatorwithconcertmode;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ads.AdsManager;
import app.ads.AdConfig;
import app.billing.TaggedHolder;
import storage.AdsPreferences;
import stores.DeveloperInfo;
import themes.ThemeManager;

/** Base of the app's tests: each test starts with the app's singletons unset, as on a fresh start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshStart() {
        ThemeManager.instance = null;
        AdsManager.instance = null;
        AdConfig.instance = null;
        AdsPreferences.instance = null;
        DeveloperInfo.instance = null;
        TaggedHolder.instance = null;
    }

    /** Lets background threads (server, image loads, tasks) post their results and runs them. */
    protected static void settle(long millis) throws InterruptedException {
        // Works in whole 50 ms rounds, each a sleep then a drain of due main-looper tasks, so 120
        // ms gives three rounds, 150 ms in all.
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
