/*
 * Walks MainActivity's screens as a new user would. start() writes the hint flag and builds the
 * activity; startWithServer also launches a ThemeServer, points the app at it through the
 * "lighter.server" system property and waits until ThemeManager holds 27 themes. Helpers find only
 * visible views by id or text, tap rows of the lighters grid, read the current
 * DetailedLighterFragment from the nav back stack and press dialog buttons, each followed by
 * idling the main looper so posted work runs. stopServer clears the property and stops the server
 * after every test. The tests check navigation destinations, preferences, adapters, dialogs,
 * toasts and started intents.
 */
package com.selvaren.lightersimulatorwithconcertmode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import prefs.AppPreferences;
import themes.LighterTheme;
import themes.ThemeManager;
import themeserver.ThemeServer;

/** The jobs of the main screen, used from the start as a new user would. */
public class MainScreenTest extends AppTest {
    /**
     * Set by startWithServer and stopped after each test; run holds the controller of the most
     * recent start.
     */
    ThemeServer server;
    ActivityController<MainActivity> run;

    @After
    public void stopServer() {
        // Cleared after every test, so a later test that uses no server does not get this one's
        // address.
        System.clearProperty("lighter.server");
        if (server != null) {
            server.stop();
        }
    }

    static SharedPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences;
    }

    /** Starts the app; the first-run hint is taken as seen unless a test looks at it. */
    MainActivity start(boolean hintSeen) {
        // Written before the activity is built, so MainActivity reads the flag during setup.
        prefs().edit().putBoolean("lightersimulator.LighterInfoDialogShowed", hintSeen).apply();
        run = Robolectric.buildActivity(MainActivity.class).setup();
        // idle(0) runs the tasks already due on the paused main looper, such as posts made during
        // setup.
        idle(0);
        return run.get();
    }

    /** Starts the app against the stand-in theme server: 24 built-in plus lighters 26 (300 gems), 25 (150), 24 (free). */
    MainActivity startWithServer(boolean hintSeen) throws Exception {
        server = ThemeServer.start(0, RuntimeEnvironment.getApplication().getString(0x7f12008d));
        // The app reads the server address from this system property.
        System.setProperty("lighter.server", server.baseUrl());
        MainActivity a = start(hintSeen);
        // 24 built-in plus 3 served themes; until() polls for up to about 20 s, then idle(0) runs
        // what arrived with them.
        until(() -> ThemeManager.instance.allThemes.size() == 27);
        idle(0);
        return a;
    }

    static void idle(long millis) {
        // Robolectric's paused main looper: idleFor moves its clock by millis and runs every task
        // due by then, so idle(500) lets 500 ms animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of settle(50), about 20 s; the final assertion turns a timeout into a
        // failure instead of a silent pass.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            settle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The first view on screen (pages and screens not shown are skipped) that matches. */
    static View find(View root, Predicate<View> match) {
        // A view that is not VISIBLE ends the search of its branch with null, even if it matches;
        // a visible match is returned before its children are looked at.
        if (root.getVisibility() != View.VISIBLE || match.test(root)) {
            return root.getVisibility() == View.VISIBLE ? root : null;
        }
        // Searches depth-first in child order; the instanceof check stops the loop at leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), match);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static View shown(MainActivity a, int id) {
        return find(a.getWindow().getDecorView(), v -> v.getId() == id);
    }

    static void click(MainActivity a, int id) {
        shown(a, id).performClick();
        idle(0);
    }

    static View labelled(View root, String text) {
        // contentEquals compares against any CharSequence, including styled text returned by
        // getText.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    static void clickText(MainActivity a, String text) {
        labelled(a.getWindow().getDecorView(), text).performClick();
        idle(0);
    }

    static RecyclerView grid(MainActivity a) {
        return (RecyclerView) shown(a, R.id.lightersList);
    }

    /** Taps a view of the grid's row at this adapter position (rows are laid out from the top). */
    static void tapRow(MainActivity a, int position, int viewId) {
        grid(a).getChildAt(position).findViewById(viewId).performClick();
        idle(0);
    }

    static DetailedLighterFragment detail(MainActivity a) {
        // The last back-stack entry is the screen on top; the cast fails unless it is the detail
        // screen.
        return (DetailedLighterFragment) a.navController.backStack.get(a.navController.backStack.size() - 1).fragment;
    }

    static String text(MainActivity a, int id) {
        return ((TextView) shown(a, id)).getText().toString();
    }

    static String rowText(MainActivity a, int row, int id) {
        return ((TextView) grid(a).getChildAt(row).findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle(0);
    }

    static String cost(MainActivity a, int row) {
        // Empty when details_box is hidden, as for a free lighter; otherwise the price text, for
        // example "300" for lighter 26.
        return grid(a).getChildAt(row).findViewById(R.id.details_box).getVisibility() == View.VISIBLE ? rowText(a, row, R.id.details_text) : "";
    }

    static boolean drawerOpen(MainActivity a) {
        // isDrawerOpen is given the drawer view itself, here nav_view.
        return DrawerLayout.isDrawerOpen(a.findViewById(R.id.nav_view));
    }

    @Test
    public void launchShowsToolbarDrawerGemsTabsAndTheLighters() throws Exception {
        MainActivity a = startWithServer(false);
        assertFalse(a.getResourceMissing()); // pipe_0_5 is there: the main layout, not the splash
        // Started with hintSeen false, so the hint dialog is up at launch.
        assertEquals(a.getString(R.string.hintHeader), shadowOf(dialog()).getTitle().toString());
        assertNotNull(shown(a, R.id.mainToolbar));
        assertFalse(drawerOpen(a));
        // A new user starts with 50 gems.
        assertEquals("50", text(a, R.id.gemsTextView));
        for (String tab : new String[] {"All lighters", "Favorites", "Custom"}) {
            assertNotNull(tab, labelled(a.getWindow().getDecorView(), tab));
        }
        assertEquals(27, ThemeManager.instance.onDemandAdapter.getItemCount());
        // newest first: 26 costs 300 gems, 25 costs 150 (shown once their pictures came), 24 is free
        until(() -> cost(a, 0).equals("300") && cost(a, 1).equals("150"));
        RecyclerView grid = grid(a);
        for (int i = 0; i < 4; i++) {
            View thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            until(() -> ((ImageView) thumbnail).getDrawable() != null);
        }
        // Row 2 is lighter 24, which is free, so its price box is gone.
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.details_box).getVisibility());
    }

    @Test
    public void drawerItemsDoWhatTheMenuSays() {
        MainActivity a = start(true);
        View menuButton = ((ViewGroup) a.findViewById(R.id.mainToolbar)).getChildAt(1); // up on other screens
        Consumer<String> choose = item -> { // opens the drawer and taps the item
            menuButton.performClick();
            // Half a second lets the drawer finish opening before the item is looked up.
            idle(500);
            labelled(a.findViewById(R.id.nav_view), item).performClick();
            idle(0);
        };
        menuButton.performClick();
        idle(500);
        assertTrue(drawerOpen(a));
        click(a, R.id.nav_header_button);
        assertFalse(drawerOpen(a));
        menuButton.performClick();
        idle(500);
        a.onBackPressed(); // Back closes the drawer first
        assertFalse(drawerOpen(a));
        assertFalse(a.isFinishing());
        int[] screens = {R.id.nav_lighterPreview, R.id.nav_settings};
        String[] titles = {"Gems store", "Settings"};
        // Each item opens its screen and closes the drawer; the toolbar button then acts as up,
        // back to nav_main.
        for (int i = 0; i < 2; i++) {
            choose.accept(titles[i]);
            assertEquals(titles[i], screens[i], a.navController.getCurrentDestination().id);
            assertFalse(drawerOpen(a));
            menuButton.performClick(); // up
            assertEquals(R.id.nav_main, a.navController.getCurrentDestination().id);
        }
        choose.accept("Lighters");
        assertEquals(R.id.nav_main, a.navController.getCurrentDestination().id);
        assertFalse(drawerOpen(a));
        choose.accept("Hints");
        assertEquals(a.getString(R.string.hintHeader), shadowOf(dialog()).getTitle().toString());
        dialog().dismiss();
        choose.accept("More apps"); // no house-ads list (the config address is blank): the store page
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        choose.accept("Rate"); // the hidden link stays blank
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
        // Lighters 5 and 7 get saved favourite counts of 40 and 30, so in popularity order they
        // come first and the first row's title shows 40.
        prefs().edit().putLong("5favCount", 40).putLong("7favCount", 30).apply();
        MainActivity a = start(true);
        assertEquals(23, item(0).lighterID); // newest first
        click(a, R.id.sortImage);
        assertEquals("Sorted by popularity", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("lightersimulator.sortingEnabled", false));
        assertEquals(5, item(0).lighterID);
        assertEquals(7, item(1).lighterID);
        assertEquals("40", rowText(a, 0, R.id.title));
        click(a, R.id.sortImage);
        assertEquals("Sorted by newest", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("lightersimulator.sortingEnabled", true));
        assertEquals(23, item(0).lighterID);
        click(a, R.id.gemsLayout); // the gems counter opens the store, where there is nothing to sort
        assertEquals(R.id.nav_lighterPreview, a.navController.getCurrentDestination().id);
        // The sort button is hidden on the store screen.
        assertEquals(View.GONE, a.findViewById(R.id.sortImage).getVisibility());
    }

    @Test
    public void countBoxTogglesAFavouriteAndTellsTheServer() throws Exception {
        MainActivity a = startWithServer(true);
        LighterTheme lighter = item(0);
        assertEquals(26, lighter.lighterID);
        // Tapping the count box makes lighter 26 a favourite: its count goes from the server's 2
        // to 3 on screen, and the loop waits until the server also holds 3; the second tap brings
        // both back to 2.
        tapRow(a, 0, R.id.count_box);
        assertTrue(lighter.favorite);
        assertEquals("3", rowText(a, 0, R.id.title));
        until(() -> server.favCount(26) == 3);
        clickText(a, "Favorites");
        // The Favorites tab now has a row, so its empty view is not on screen; once the list is
        // emptied again, the empty view returns.
        assertNull(shown(a, R.id.emptyView));
        assertEquals(lighter, ThemeManager.instance.favoritesAdapter.items.get(0));
        tapRow(a, 0, R.id.count_box);
        assertFalse(lighter.favorite);
        assertTrue(ThemeManager.instance.favoriteThemes.isEmpty());
        assertNotNull(shown(a, R.id.emptyView));
        until(() -> server.favCount(26) == 2);
    }

    /** Drags the carousel by dx and lets the snap settle. */
    static void swipe(RecyclerView carousel, int dx) {
        // Ten moves 20 ms apart, each adding a tenth of dx, then release at 220 ms and a second
        // for the snap; with dx = -width/2 the strip moves left by half its width and the next
        // card snaps to the middle.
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
        assertEquals(R.id.nav_add_chooser_detail, a.navController.getCurrentDestination().id);
        DetailedLighterFragment d = detail(a);
        assertEquals(1, d.selectedIndex); // lighter 25: 5 favourites, 150 gems
        assertEquals("5", text(a, R.id.favoriteCount));
        assertEquals("150", text(a, R.id.gemsCount));
        assertEquals("Unlock for", text(a, R.id.detailGemsLabel));
        RecyclerView carousel = (RecyclerView) shown(a, R.id.carousel);
        swipe(carousel, -carousel.getWidth() / 2);
        assertEquals(2, d.selectedIndex); // lighter 24: 9 favourites, free
        assertEquals("9", text(a, R.id.favoriteCount));
        // A free lighter hides the gems badge, and its label invites lighting instead of
        // unlocking.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.detailGemsBadge).getVisibility());
        assertEquals("Tap to light", text(a, R.id.detailGemsLabel));
        swipe(carousel, carousel.getWidth() / 2);
        assertEquals(1, d.selectedIndex);
        carousel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon).performClick(); // a tapped side card comes to the middle
        idle(1000);
        assertEquals(0, d.selectedIndex);
        // Waits until each visible card has loaded its picture.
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
        // On the detail screen the favourite button marks the lighter, and its count goes from 0
        // to 1.
        click(a, R.id.detailFavoriteButton);
        assertTrue(lighter.favorite);
        assertEquals("1", text(a, R.id.favoriteCount));
        assertTrue(ThemeManager.instance.favoriteThemes.contains(lighter));

        click(a, R.id.shareButton);
        // The picture is saved in the background before the share chooser starts, hence the wait.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser carries the share intent in EXTRA_INTENT; the image goes out through the
        // app's FileProvider authority.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.selvaren.lightersimulatorwithconcertmode.fileprovider", image.getAuthority());
        // The URI's last segment names the saved file inside the app's files directory.
        File saved = new File(a.getFilesDir(), image.getLastPathSegment());
        assertTrue(saved.length() > 0); // the lighter's picture, saved for the other app
    }

    @Test
    public void detailOpensTheLighterAndAsksForARatingAtMostOnceADay() {
        MainActivity a = start(true);
        int id = item(2).lighterID;
        tapRow(a, 2, R.id.thumbnail);
        detail(a).carouselView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.icon).performClick(); // the middle card: the first time only notes the time
        idle(0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(LighterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("EXTRA_LIGHTER_INDEX", -1));
        // Lighting sends no EDIT_MODE extra; the edit button below sets it to true.
        assertFalse(open.hasExtra("EDIT_MODE"));

        click(a, R.id.detailLightButton); // a day has passed since 0: the prompt, and no lighter yet
        assertEquals("Rate the app", shadowOf(dialog()).getTitle().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        press(AlertDialog.BUTTON_NEGATIVE); // Later opens it
        assertEquals(LighterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a, R.id.detailEditButton); // within the day: no prompt
        assertFalse(dialog().isShowing());
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("EDIT_MODE", false));

        // 86400001 ms is one day (86,400,000 ms) plus 1 ms, so the stored rating time is just over
        // a day old and the prompt shows again.
        prefs().edit().putLong("lightersimulator.Lighter..appRatedTime", System.currentTimeMillis() - 86400001L).apply();
        click(a, R.id.detailLightButton);
        assertTrue(dialog().isShowing());
        press(AlertDialog.BUTTON_POSITIVE); // Rate now: remembered, and the store page opens
        assertTrue(prefs().getBoolean("lightersimulator.rated", false));
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("id=" + a.getPackageName()));
    }

    MainActivity startWithImportedPhoto() {
        // A pending photo path; the main screen consumes it at start (the next test checks that it
        // is removed) and makes a custom lighter from it.
        prefs().edit().putString("lightersimulator.Lighter.customphotosrc", "/sdcard/photo.jpg").apply();
        MainActivity a = start(true);
        clickText(a, "Custom");
        return a;
    }

    @Test
    public void customPhotoImportMakesANewCustomLighter() {
        MainActivity a = startWithImportedPhoto();
        assertNull(prefs().getString("lightersimulator.Lighter.customphotosrc", null));
        assertEquals(2, ThemeManager.instance.customAdapter.getItemCount()); // the add row and the new lighter
        LighterTheme custom = (LighterTheme) ThemeManager.instance.customAdapter.items.get(0);
        // The new custom lighter has id 3000000 and themeType 2, and keeps the photo path.
        assertEquals(3000000, custom.lighterID);
        assertEquals(2, custom.themeType);
        assertEquals("/sdcard/photo.jpg", custom.bodyFillCustomImage);
        // The saved id list, under the key as spelled in the code, holds the new id; trim drops
        // the separators around it.
        assertEquals("3000000", prefs().getString("cusotmLightersThemesIDs", null).trim());
        // Row 1 of the grid shows the custom lighter's overlay icon.
        assertEquals(View.VISIBLE, grid(a).getChildAt(1).findViewById(R.id.ico_overlay).getVisibility());
    }

    @Test
    public void deletingACustomLighterAsksAndTakesItOffTheList() {
        MainActivity a = startWithImportedPhoto();
        tapRow(a, 1, R.id.thumbnail);
        // Tapping the row opens the detail screen in section 2, where the lock icon asks to
        // delete.
        assertEquals(2, detail(a).section);
        click(a, R.id.lockIcon);
        assertEquals("Delete lighter", shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        idle(500); // the removal animation
        assertTrue(ThemeManager.instance.customThemes.isEmpty());
        // The id list is left empty; with no lighter left in the section the app returns to
        // nav_main, and only the add row stays in the adapter.
        assertEquals("", prefs().getString("cusotmLightersThemesIDs", null).trim());
        assertEquals(R.id.nav_main, a.navController.getCurrentDestination().id); // nothing left to show: back to the lists
        assertEquals(1, ThemeManager.instance.customAdapter.getItemCount());
    }

    @Test
    public void buyingALighterWithGems() throws Exception {
        prefs().edit().putInt("lightersimulator.gemsAmount", 200).apply();
        MainActivity a = startWithServer(true);
        tapRow(a, 0, R.id.thumbnail); // lighter 26 costs 300: too few gems
        click(a, R.id.detailGemsBadge);
        assertEquals("You need 300 gems but have only 200. Get more gems in the store?", shadowOf(dialog()).getMessage().toString());
        // With 200 gems against a price of 300, the dialog offers the store, and yes opens
        // nav_lighterPreview.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(R.id.nav_lighterPreview, a.navController.getCurrentDestination().id);

        ((ViewGroup) a.findViewById(R.id.mainToolbar)).getChildAt(1).performClick(); // up, back to the carousel
        idle(0);
        RecyclerView carousel = (RecyclerView) shown(a, R.id.carousel);
        swipe(carousel, -carousel.getWidth() / 2); // lighter 25 costs 150
        LighterTheme lighter = ThemeManager.instance.findThemeById(25);
        assertEquals(lighter, detail(a).lighters.get(detail(a).selectedIndex));
        click(a, R.id.detailGemsBadge);
        assertEquals("Unlock this lighter for 150 gems?", shadowOf(dialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        // 200 - 150 leaves 50, saved and shown; the lighter is recorded as bought and its badge is
        // hidden.
        assertEquals(50, prefs().getInt("lightersimulator.gemsAmount", 0));
        assertEquals("50", text(a, R.id.gemsTextView));
        assertTrue(prefs().getBoolean("25wasBought", false));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.detailGemsBadge).getVisibility());
        idle(500); // then the lighter is fetched from the server and opened
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(25, shadowOf(a).getNextStartedActivity().getIntExtra("EXTRA_LIGHTER_INDEX", -1));
    }

    @Test
    public void savedSortChoiceAppliesAtLaunchAndWhenTheServersCountsArrive() throws Exception {
        prefs().edit().putBoolean("lightersimulator.sortingEnabled", true).apply();
        MainActivity a = startWithServer(true);
        int[] popular = {0, 24, 1, 25, 2, 26, 3}; // 12, 9, 7, 5, 4, 2 favourites, then the rest in their order
        for (int i = 0; i < popular.length; i++) {
            assertEquals(popular[i], item(i).lighterID);
        }
        assertEquals("12", rowText(a, 0, R.id.title));
    }

    @Test
    public void gemsAreSpentOnlyWhenTheyStillCoverTheCost() {
        // Lighter 23 is given a cost of 100 through "23cost", and the gems are set to 0.
        prefs().edit().putInt("23cost", 100).putInt("lightersimulator.gemsAmount", 0).apply();
        MainActivity a = start(true);
        tapRow(a, 0, R.id.thumbnail);
        click(a, R.id.detailLightButton);
        assertEquals("You have no gems left. Get more gems in the store?", shadowOf(dialog()).getMessage().toString());
        dialog().dismiss();
        prefs().edit().putInt("lightersimulator.gemsAmount", 120).apply();
        click(a, R.id.detailLightButton);
        // With 120 gems the unlock question appears; the balance then drops to 90 before the
        // answer.
        assertEquals("Unlock this lighter for 100 gems?", shadowOf(dialog()).getMessage().toString());
        prefs().edit().putInt("lightersimulator.gemsAmount", 90).apply(); // spent elsewhere meanwhile
        press(AlertDialog.BUTTON_POSITIVE);
        // The balance is checked again on confirmation: 90 does not cover 100, so nothing is
        // spent, lighter 23 stays locked, and no lighter opens even after 600 ms.
        assertEquals(90, prefs().getInt("lightersimulator.gemsAmount", 0));
        assertFalse(ThemeManager.instance.findThemeById(23).wasBought);
        idle(600);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void favouritesOfCustomAndUncountedLightersAndTheirSaving() {
        prefs().edit().putBoolean("5isFavorite", true).apply(); // a favourite with no count
        MainActivity a = startWithImportedPhoto();
        tapRow(a, 1, R.id.count_box); // a custom lighter is not counted on the server
        LighterTheme custom = ThemeManager.instance.findThemeById(3000000);
        assertTrue(custom.favorite);
        assertEquals(0, custom.favCount);
        clickText(a, "Favorites");
        tapRow(a, 0, R.id.thumbnail);
        // Row 0 of Favorites is lighter 5, a favourite through its saved flag.
        assertEquals(5, ((LighterTheme) detail(a).lighters.get(detail(a).selectedIndex)).lighterID);
        click(a, R.id.detailFavoriteButton); // in the Favourites section the lighter leaves the carousel
        idle(500);
        LighterTheme five = ThemeManager.instance.findThemeById(5);
        assertFalse(five.favorite);
        assertEquals(0, five.favCount); // never below 0
        // Only the custom lighter remains in the carousel.
        assertEquals(1, detail(a).lighters.size());
        run.pause();
        // The flags are read after the activity has been paused: 5 is saved as no longer a
        // favourite, and the custom lighter as one.
        assertFalse(prefs().getBoolean("5isFavorite", true));
        assertTrue(prefs().getBoolean("3000000isFavorite", false));
    }
}
