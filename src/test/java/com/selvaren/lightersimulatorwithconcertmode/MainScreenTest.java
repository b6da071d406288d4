package com.selvaren.lightersimulatorwithconcertmode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import prefs.AppPreferences;
import themes.LighterTheme;
import themes.ThemeManager;
import themeserver.ThemeServer;

/** The jobs of the main screen, used from the start as a new user would. */
public class MainScreenTest extends AppTest {
    ThemeServer server;

    @After
    public void stopServer() {
        System.clearProperty("lighter.server");
        if (server != null) {
            server.stop();
        }
    }

    static SharedPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences;
    }

    /** Starts the app; the first-run hint is taken as seen unless a test looks at it. */
    static MainActivity start(boolean hintSeen) {
        if (hintSeen) {
            prefs().edit().putBoolean("lightersimulator.LighterInfoDialogShowed", true).apply();
        }
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return a;
    }

    /** Starts the app against the stand-in theme server: 24 built-in plus lighters 26 (300 gems), 25 (150), 24 (free). */
    MainActivity startWithServer(boolean hintSeen) throws Exception {
        server = ThemeServer.start(0, RuntimeEnvironment.getApplication().getString(0x7f12008d));
        System.setProperty("lighter.server", server.baseUrl());
        MainActivity a = start(hintSeen);
        until(() -> ThemeManager.instance.allThemes.size() == 27);
        idle(0);
        return a;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The first shown view with this id (pages and screens not shown are skipped). */
    static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = shown(((ViewGroup) root).getChildAt(i), id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static void click(MainActivity a, int id) {
        shown(a.getWindow().getDecorView(), id).performClick();
        idle(0);
    }

    static void clickText(View root, String text) {
        withText(root, text).performClick();
        idle(0);
    }

    static RecyclerView grid(MainActivity a) {
        return (RecyclerView) shown(a.getWindow().getDecorView(), R.id.lightersList);
    }

    /** Taps a view of the grid's row at this adapter position (rows are laid out from the top). */
    static void tapRow(MainActivity a, int position, int viewId) {
        grid(a).getChildAt(position).findViewById(viewId).performClick();
        idle(0);
    }

    static DetailedLighterFragment detail(MainActivity a) {
        return (DetailedLighterFragment) a.navController.backStack.get(a.navController.backStack.size() - 1).fragment;
    }

    static String text(MainActivity a, int id) {
        return ((TextView) shown(a.getWindow().getDecorView(), id)).getText().toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle(0);
    }

    static boolean drawerOpen(MainActivity a) {
        return DrawerLayout.m(a.findViewById(R.id.nav_view));
    }

    @Test
    public void launchShowsToolbarDrawerGemsTabsAndTheLighters() throws Exception {
        MainActivity a = startWithServer(false);
        assertFalse(a.getResourceMissing()); // pipe_0_5 is there: the main layout, not the splash
        assertEquals(a.getString(R.string.hintHeader), shadowOf(dialog()).getTitle().toString());
        assertNotNull(shown(a.getWindow().getDecorView(), R.id.mainToolbar));
        assertFalse(drawerOpen(a));
        assertEquals("50", text(a, R.id.gemsTextView));
        View root = a.getWindow().getDecorView();
        for (String tab : new String[] {"All lighters", "Favorites", "Custom"}) {
            assertNotNull(tab, withText(root, tab));
        }
        assertEquals(27, ThemeManager.instance.onDemandAdapter.getItemCount());
        RecyclerView grid = grid(a);
        // newest first: 26 costs 300 gems, 25 costs 150, 24 is free
        assertEquals("300", ((TextView) grid.getChildAt(0).findViewById(R.id.details_text)).getText().toString());
        assertEquals("150", ((TextView) grid.getChildAt(1).findViewById(R.id.details_text)).getText().toString());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.details_box).getVisibility());
        for (int i = 0; i < 4; i++) { // thumbnails: the bundled ones and those the server lists
            int row = i;
            until(() -> ((ImageView) grid(a).getChildAt(row).findViewById(R.id.thumbnail)).getDrawable() != null);
        }
    }

    @Test
    public void drawerItemsDoWhatTheMenuSays() {
        MainActivity a = start(true);
        View nav = a.findViewById(R.id.nav_view);
        View toolbarButton = ((ViewGroup) a.findViewById(R.id.mainToolbar)).getChildAt(1);
        toolbarButton.performClick();
        idle(500);
        assertTrue(drawerOpen(a));
        click(a, R.id.nav_header_button);
        assertFalse(drawerOpen(a));
        toolbarButton.performClick();
        idle(500);
        a.onBackPressed(); // Back closes the drawer first
        assertFalse(drawerOpen(a));
        assertFalse(a.isFinishing());

        int[] screens = {R.id.nav_lighterPreview, R.id.nav_settings, R.id.nav_main};
        String[] titles = {"Gems store", "Settings", "Lighters"};
        for (int i = 0; i < 3; i++) {
            toolbarButton.performClick();
            idle(500);
            clickText(nav, titles[i]);
            assertEquals(titles[i], screens[i], a.navController.g().h);
            assertFalse(drawerOpen(a));
        }
        clickText(nav, "Hints");
        assertEquals(a.getString(R.string.hintHeader), shadowOf(dialog()).getTitle().toString());
        dialog().dismiss();

        clickText(nav, "More apps"); // no house-ads list (the config address is blank): the store page
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        clickText(nav, "Rate"); // the hidden link stays blank
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(""), rate.getData());
        assertFalse(drawerOpen(a));
    }

    static LighterTheme item(int position) {
        return (LighterTheme) ThemeManager.instance.onDemandAdapter.items.get(position);
    }

    @Test
    public void sortButtonSwitchesOrderSavesItAndToasts() {
        prefs().edit().putLong("5favCount", 40).putLong("7favCount", 30).apply();
        MainActivity a = start(true);
        assertEquals(23, item(0).lighterID); // newest first
        click(a, R.id.sortImage);
        assertEquals("Sorted by popularity", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("lightersimulator.sortingEnabled", false));
        assertEquals(5, item(0).lighterID);
        assertEquals(7, item(1).lighterID);
        assertEquals("40", ((TextView) grid(a).getChildAt(0).findViewById(R.id.title)).getText().toString());
        click(a, R.id.sortImage);
        assertEquals("Sorted by newest", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("lightersimulator.sortingEnabled", true));
        assertEquals(23, item(0).lighterID);
        click(a, R.id.gemsLayout); // the gems counter opens the store, where there is nothing to sort
        assertEquals(R.id.nav_lighterPreview, a.navController.g().h);
        assertEquals(View.GONE, a.findViewById(R.id.sortImage).getVisibility());
    }

    @Test
    public void countBoxTogglesAFavouriteAndTellsTheServer() throws Exception {
        MainActivity a = startWithServer(true);
        LighterTheme lighter = item(0);
        assertEquals(26, lighter.lighterID);
        tapRow(a, 0, R.id.count_box);
        assertTrue(lighter.favorite);
        assertEquals("3", ((TextView) grid(a).getChildAt(0).findViewById(R.id.title)).getText().toString());
        until(() -> server.favCount(26) == 3);
        clickText(a.getWindow().getDecorView(), "Favorites");
        assertNull(shown(a.getWindow().getDecorView(), R.id.emptyView));
        assertEquals(lighter, ThemeManager.instance.favoritesAdapter.items.get(0));
        tapRow(a, 0, R.id.count_box);
        assertFalse(lighter.favorite);
        assertTrue(ThemeManager.instance.favoriteThemes.isEmpty());
        assertNotNull(shown(a.getWindow().getDecorView(), R.id.emptyView));
        until(() -> server.favCount(26) == 2);
    }

    /** Drags the carousel by dx and lets the snap settle. */
    static void swipe(RecyclerView carousel, int dx) {
        long t = SystemClock.uptimeMillis();
        int x = carousel.getWidth() / 2;
        int y = carousel.getHeight() / 2;
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle(1000);
    }

    @Test
    public void detailCarouselSwipesBetweenTheSectionsLighters() throws Exception {
        MainActivity a = startWithServer(true);
        tapRow(a, 1, R.id.thumbnail);
        assertEquals(R.id.nav_add_chooser_detail, a.navController.g().h);
        DetailedLighterFragment d = detail(a);
        assertEquals(1, d.selectedIndex); // lighter 25: 5 favourites, 150 gems
        assertEquals("5", text(a, R.id.favoriteCount));
        assertEquals("150", text(a, R.id.gemsCount));
        assertEquals("Unlock for", text(a, R.id.detailGemsLabel));
        RecyclerView carousel = (RecyclerView) shown(a.getWindow().getDecorView(), R.id.carousel);
        swipe(carousel, -carousel.getWidth() / 2);
        assertEquals(2, d.selectedIndex); // lighter 24: 9 favourites, free
        assertEquals("9", text(a, R.id.favoriteCount));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.detailGemsBadge).getVisibility());
        assertEquals("Tap to light", text(a, R.id.detailGemsLabel));
        swipe(carousel, carousel.getWidth() / 2);
        assertEquals(1, d.selectedIndex);
        for (int i = 0; i < carousel.getChildCount(); i++) { // the strip shows each lighter's picture
            int row = i;
            until(() -> ((ImageView) carousel.getChildAt(row).findViewById(R.id.icon)).getDrawable() != null);
        }
    }

    @Test
    public void detailFavouriteAndShare() throws Exception {
        MainActivity a = start(true);
        LighterTheme lighter = item(0);
        tapRow(a, 0, R.id.thumbnail);
        click(a, R.id.detailFavoriteButton);
        assertTrue(lighter.favorite);
        assertEquals("1", text(a, R.id.favoriteCount));
        assertTrue(ThemeManager.instance.favoriteThemes.contains(lighter));

        click(a, R.id.shareButton);
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.selvaren.lightersimulatorwithconcertmode.fileprovider", image.getAuthority());
        try (InputStream in = a.getContentResolver().openInputStream(image)) {
            assertTrue(in.read() >= 0); // the lighter's picture, saved for the other app
        }
    }

    @Test
    public void detailOpensTheLighterAndAsksForARatingAtMostOnceADay() {
        MainActivity a = start(true);
        int id = item(2).lighterID;
        tapRow(a, 2, R.id.thumbnail);
        click(a, R.id.detailLightButton); // the first time only notes the time
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(LighterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("EXTRA_LIGHTER_INDEX", -1));
        assertFalse(open.hasExtra("EDIT_MODE"));

        click(a, R.id.detailLightButton); // a day has passed since 0: the prompt, and no lighter yet
        assertEquals("Rate the app", shadowOf(dialog()).getTitle().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        press(AlertDialog.BUTTON_NEGATIVE); // Later opens it
        assertEquals(LighterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a, R.id.detailEditButton); // within the day: no prompt
        assertFalse(dialog().isShowing());
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("EDIT_MODE", false));

        prefs().edit().putLong("lightersimulator.Lighter..appRatedTime", System.currentTimeMillis() - 86400001L).apply();
        click(a, R.id.detailLightButton);
        assertTrue(dialog().isShowing());
        press(AlertDialog.BUTTON_POSITIVE); // Rate now: remembered, and the store page opens
        assertTrue(prefs().getBoolean("lightersimulator.rated", false));
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("id=" + a.getPackageName()));
    }
}
