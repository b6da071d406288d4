/*
 * Checks the ad paths a user meets from MainActivity under Robolectric. Each test writes a JSON
 * config and its time into the "Ads.sharedName" preferences, starts the main screen with the hint
 * and a rating time already recorded, and triggers the return-from-lighter path with
 * openAndCloseALighter. The intents the activity starts are then followed into
 * InterstitialActivity or AdsListActivity, and the tests check store links, the stored list index
 * and the last-ad time. Ad decisions finish after background work, so nextStarted and the loops
 * poll with AppTest.settle, which sleeps and drains the main looper.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.j4f.ads.activities.AdsListActivity;
import com.selvaren.ads.interstitial.InterstitialActivity;
import com.selvaren.lightersimulatorwithconcertmode.AppTest;
import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import prefs.AppPreferences;

/** House interstitial, house-ads list and the ironSource stand-in, from the main screen. */
public class HouseAdsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = AppPreferences.getInstance(app);
    /**
     * The preferences file whose "AdsInterstitial.json" and "Ads.json" entries the tests fill
     * before MainActivity starts; mode 0 is Context.MODE_PRIVATE.
     */
    private final SharedPreferences ads = app.getSharedPreferences("Ads.sharedName", 0);

    /** The info dialog was seen and the app rated once (DetailedLighterFragment stores the time). */
    private ActivityController<MainActivity> startMain() {
        // Both values are written before the activity is built, so its startup already sees them;
        // without the first flag the first-run hint dialog would be showing.
        prefs.putBoolean("lightersimulator.LighterInfoDialogShowed", true);
        prefs.putLong("lightersimulator.Lighter..appRatedTime", 1L);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The lighter screen opened from the carousel (request 4353, as DetailedLighterFragment.openLighter) and closed. */
    private static void openAndCloseALighter(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        main.startActivityForResult(new Intent(main, LighterActivity.class).putExtra("EXTRA_LIGHTER_INDEX", 0), 4353);
        // Consuming the started intent here keeps later getNextStartedActivity calls from
        // mistaking it for an ad screen.
        Intent lighter = shadowOf(main).getNextStartedActivity();
        // The result is delivered while the activity is paused and onResume follows, the order of
        // a real return from another screen.
        controller.pause();
        shadowOf(main).receiveResult(lighter, Activity.RESULT_CANCELED, null);
        controller.resume();
    }

    /**
     * Polls in 100 ms rounds for up to 5000 ms until an activity start is queued, then removes and
     * returns it; if nothing was started in that time the result is null.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int waited = 0; waited < 5000 && shadowOf(activity).peekNextStartedActivity() == null; waited += 100) {
            settle(100);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void houseInterstitialShowsOnResumeAndOpensTheAdsStorePage() throws Exception {
        // The ad image is a real file in the cache directory, copied from a packaged drawable, and
        // the config below carries its absolute path.
        File png = new File(app.getCacheDir(), "ad.png");
        try (InputStream in = app.getResources().openRawResource(R.drawable.ic_unknown)) {
            Files.copy(in, png.toPath());
        }
        // The config as ConfigFetchTask caches it: the first ad is this app, the image key is the hidden "".
        String ad = "{'':'" + png + "','gppackage':'%s','ampackage':'','sspackage':'','hspackage':''}";
        // Three ads with this app's own package first; the next assertion expects the second
        // entry, so the app's own ad is passed over.
        String json = "{'version':1,'interstitial':[" + String.format(ad, app.getPackageName()) + ","
                + String.format(ad, "com.example.first") + "," + String.format(ad, "com.example.second") + "]}";
        // Single quotes keep the Java literal readable and are swapped for double quotes to give
        // valid JSON; the stored time is now.
        ads.edit().putString("AdsInterstitial.json", json.replace('\'', '"'))
                .putLong("AdsInterstitial.jsonTime", System.currentTimeMillis()).apply();

        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        openAndCloseALighter(controller);
        Intent show = nextStarted(main);
        assertEquals(InterstitialActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("com.example.first", show.getStringExtra("extra_gpPackage"));

        // The interstitial is built from the very intent MainActivity started, so it gets the same
        // extras.
        InterstitialActivity interstitial = Robolectric.buildActivity(InterstitialActivity.class, show).setup().get();
        settle(300);
        // The width is read from the bitmap decoded from ad.png, showing the image was loaded from
        // the file and the view was not left empty.
        assertEquals(64, ((BitmapDrawable) interstitial.adImageView.getDrawable()).getBitmap().getWidth());
        interstitial.adImageView.performClick();
        Intent store = shadowOf(interstitial).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.first", store.getDataString());
        assertTrue(interstitial.isFinishing());

        // The click is logged (ADIMPREANDCLICK to the blank address fails quietly) and the next ad is picked.
        shadowOf(main).receiveResult(show, shadowOf(interstitial).getResultCode(), shadowOf(interstitial).getResultIntent());
        // Index 2 after showing the entry at index 1: the pointer has moved past the ad just
        // shown.
        assertEquals(2, ads.getInt("AdsInterstitial.listIndex", -1));
        assertTrue(((SharedPreferences) prefs.preferences).getLong("lightersimulator.lastTimeAds", 0) > 0);
        settle(300);
        // Less than three minutes after that ad: none on the next return.
        openAndCloseALighter(controller);
        // No wait dialog was created, so MainActivity did not try to show an ad on this return.
        assertNull(main.getDialogHelper());
    }

    @Test
    public void aConfigWhoseOnlyAdIsThisAppIsParsedWithoutHanging() throws Exception {
        MainActivity main = startMain().get();
        String ad = "{'':'ad.png','gppackage':'" + app.getPackageName() + "','ampackage':'','sspackage':'','hspackage':''}";
        String json = ("{'version':1,'interstitial':[" + ad + "]}").replace('\'', '"');
        // Parsing runs on a daemon thread: if it loops forever, the join gives up after 5 s, the
        // assertion fails, and the thread cannot keep the JVM alive.
        Thread parse = new Thread(() -> main.adManager.parseConfig(json));
        parse.setDaemon(true);
        parse.start();
        parse.join(5000);
        assertFalse(parse.isAlive());
    }

    @Test
    public void moreAppsListsTheHouseAdsOfAppsNotInstalled() throws Exception {
        // Two categories; "Installed One" is registered as installed through the shadow package
        // manager below, so only apps that are not installed should be listed.
        String json = "{'Tools':[{'title':'Torch Pro','subtitle':'Light','icon':'','gppackage':'com.example.torch'}],"
                + "'Games':[{'title':'Installed One','subtitle':'x','icon':'','gppackage':'com.example.installed'},"
                + "{'title':'Space Run','subtitle':'Run','icon':'','gppackage':'com.example.space'}]}";
        ads.edit().putString("Ads.json", json.replace('\'', '"')).putLong("Ads.jsonTime", System.currentTimeMillis()).apply();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);

        MainActivity main = startMain().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        ArrayList<View> rows = new ArrayList<>();
        // Finds the drawer row by the title of the nav_buy_pro menu item and taps the first match,
        // which opens the house-ads list.
        drawer.findViewsWithText(rows, drawer.getMenu().findItem(R.id.nav_buy_pro).getTitle(), View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AdsListActivity.class.getName(), open.getComponent().getClassName());

        AdsListActivity list = Robolectric.buildActivity(AdsListActivity.class, open).setup().get();
        settle(300);
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains one of the four strings, searched in this order,
        // so found holds the two tabs first and then the app title.
        for (String text : new String[] {"Games", "Tools", "Space Run", "Installed One"}) {
            list.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(3, found.size()); // two tabs, one app of the first page; the installed app is dropped
        ((View) found.get(2).getParent().getParent()).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.space",
                shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void shopMoreAppsWithoutAListOpensTheStorePage() throws Exception {
        MainActivity main = startMain().get();
        // The gems counter opens the store screen, where moreAppsBtn lives; with no "Ads.json"
        // saved there is no list to open, so the developer page is started instead.
        main.findViewById(R.id.gemsLayout).performClick();
        settle(300);
        main.findViewById(R.id.moreAppsBtn).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void ironSourceHasNoAdsSoNoGemsAndNoInterstitial() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.gemsLayout).performClick();
        settle(300);
        // Alpha 0.3 marks the rewarded-video button as unavailable; the tap that follows must
        // leave the gems at the starting 50 and record no reward time.
        assertEquals(0.3f, main.findViewById(R.id.rewarded_video_button_layout).getAlpha(), 0f);
        main.findViewById(R.id.rewardedVideoBtn).performClick();
        settle(300);
        assertEquals("50", ((TextView) main.findViewById(R.id.gemsTextView)).getText().toString());
        assertEquals(0, ((SharedPreferences) prefs.preferences).getLong("lightersimulator.lastTimeRewarded", 0));

        // No ironSource ad and no house ad: the wait dialog shows, both tries find nothing, it closes.
        openAndCloseALighter(controller);
        assertTrue(main.getDialogHelper() != null);
        // Waits up to 9 s, in 100 ms rounds, for the dialog to close by itself.
        for (int waited = 0; waited < 9000 && main.getDialogHelper() != null; waited += 100) {
            settle(100);
        }
        assertNull(main.getDialogHelper());
        // Nothing was started, neither an interstitial nor any other screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
