/*
 * Tests the app's theme-server work against themeserver.ThemeServer, a local server started per
 * test whose base URL is placed in the "lighter.server" system property. Most tests build
 * MainActivity, poll with await until the server's themes reach the list, find rows by lighter id
 * through row, then compare what the UI shows with the server's recorded favourite counts and last
 * request. stopServer runs after every test, stopping the server and clearing the property, so a
 * test that never calls startServer runs with no server setting. The remaining tests drive
 * ThemeManager and its LighterServer client directly, without any activity.
 */
package com.selvaren.lightersimulatorwithconcertmode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.lighter.FadeOutListener;
import app.lighter.list.LighterListAdapter;
import app.lighter.list.LighterViewHolder;
import app.lighter.list.PhotoViewHolder;
import app.lighter.list.ThumbnailAdapter;

import com.google.gson.Gson;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;
import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;
import com.selvaren.lightersimulatorwithconcertmode.serverside.LighterServer;
import com.selvaren.lightersimulatorwithconcertmode.serverside.ServerSide.ServerPostAction;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import prefs.AppPreferences;
import themes.LighterTheme;
import themes.ThemeManager;

/** The theme server jobs against the replacement server in stubs/themeserver. */
public class ThemeServerTest extends AppTest {
    /**
     * Stays null in tests that never call startServer, which is why stopServer checks it.
     */
    private themeserver.ThemeServer server;

    private void startServer() throws Exception {
        // The second argument is an app string resource looked up by its raw id.
        server = themeserver.ThemeServer.start(0, RuntimeEnvironment.getApplication().getString(2131886221));
        System.setProperty("lighter.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("lighter.server");
    }

    /**
     * Polls up to 200 rounds of settle(50) and returns quietly on timeout, so every caller follows
     * with its own assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settle(50);
        }
    }

    /**
     * Maps each attached child's adapter position into ThemeManager.allThemes to read its
     * lighterID; only children currently laid out are searched, so the result is null until the
     * row is bound or while it is off screen.
     */
    private static LighterViewHolder row(MainActivity activity, int lighterID) {
        RecyclerView list = activity.findViewById(R.id.lightersList);
        for (int i = 0; i < list.getChildCount(); i++) {
            LighterViewHolder holder = (LighterViewHolder) RecyclerView.getChildViewHolderInt(list.getChildAt(i));
            if (((LighterTheme) ThemeManager.instance.allThemes.get(holder.getAbsoluteAdapterPosition())).lighterID == lighterID) {
                return holder;
            }
        }
        return null;
    }

    private MainActivity startWithServerThemes() throws Exception {
        startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lighter 24 comes from the server, so its row appearing means the server's themes have
        // been merged into the list.
        await(() -> row(activity, 24) != null);
        return activity;
    }

    @Test
    public void allTabListsServerLightersWithFavouriteCounts() throws Exception {
        MainActivity activity = startWithServerThemes();
        RecyclerView list = activity.findViewById(R.id.lightersList);
        // Expected top three rows in order, 26, 25, 24, with favourite counts 2, 5, 9 shown in
        // each titleText.
        int[] ids = {26, 25, 24};
        String[] counts = {"2", "5", "9"};
        for (int i = 0; i < 3; i++) {
            LighterViewHolder holder = (LighterViewHolder) RecyclerView.getChildViewHolderInt(list.getChildAt(i));
            assertEquals(holder, row(activity, ids[i]));
            assertEquals(counts[i], holder.titleText.getText().toString());
        }
        // The thumbnail loads in the background; the loading bar turning GONE marks the end of the
        // load.
        await(() -> row(activity, 24).loadingBar.getVisibility() == View.GONE);
        assertTrue(row(activity, 24).thumbnail.getDrawable() != null);
    }

    @Test
    public void rowAndCarouselCellReusedBeforeTheirThumbnailLoadsKeepTheNewLightersImage() throws Exception {
        MainActivity activity = startWithServerThemes();
        RecyclerView list = activity.findViewById(R.id.lightersList);
        ThemeManager manager = ThemeManager.instance;
        LighterTheme server = manager.findThemeById(24), builtIn = manager.findThemeById(23);
        LighterListAdapter rows = (LighterListAdapter) manager.onDemandAdapter;
        // A holder made outside the list, so the test alone decides the order of binds.
        LighterViewHolder row = (LighterViewHolder) rows.onCreateViewHolder(list, 0);
        rows.onBindViewHolder(row, rows.items.indexOf(server)); // its thumbnail starts loading
        rows.onBindViewHolder(row, rows.items.indexOf(builtIn)); // before the load ends
        // The image left by the second bind; the server thumbnail arriving later must not replace
        // it.
        Drawable rowImage = row.thumbnail.getDrawable();
        row(activity, 24).thumbnail.performClick();
        settle(100);
        DetailedLighterFragment detail = MainScreenTest.detail(activity);
        ThumbnailAdapter cells = detail.lighterAdapter;
        PhotoViewHolder cell = (PhotoViewHolder) cells.onCreateViewHolder(detail.carouselView, 0);
        // The same race for a carousel cell: bind to the server lighter, then rebind to the
        // built-in one before the load ends.
        cells.onBindViewHolder(cell, cells.items.indexOf(server));
        cells.onBindViewHolder(cell, cells.items.indexOf(builtIn));
        Drawable cellImage = cell.icon.getDrawable();
        // Long enough for both abandoned thumbnail loads to finish.
        settle(1500);
        assertSame(rowImage, row.thumbnail.getDrawable());
        assertSame(cellImage, cell.icon.getDrawable());
    }

    @Test
    public void countBoxTapAddsThenRemovesServerFavourite() throws Exception {
        MainActivity activity = startWithServerThemes();
        // The first tap adds a favourite, so the server count goes from 9 to 10 and the row's
        // titleText follows; the second tap removes it, back to 9.
        row(activity, 24).countBox.performClick();
        await(() -> server.favCount(24) == 10);
        assertEquals(10, server.favCount(24));
        assertEquals("10", row(activity, 24).titleText.getText().toString());
        row(activity, 24).countBox.performClick();
        await(() -> server.favCount(24) == 9);
        assertEquals(9, server.favCount(24));
        assertEquals("9", row(activity, 24).titleText.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's graphics: decoding a file needs java.io opened
    public void openingDownloadableLighterDownloadsItThenOpensIt() throws Exception {
        MainActivity activity = startWithServerThemes();
        row(activity, 24).thumbnail.performClick();
        settle(100);
        activity.findViewById(R.id.detailLightButton).performClick();
        // The latest dialog is expected to be the download's progress dialog.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(progress.isShowing());
        // A progress above zero shows the download reported progress before the dialog closed.
        assertTrue(progress.getProgress() > 0);
        for (String name : new String[] {"body24.png", "head24.png"}) {
            // Each downloaded copy must match the size of the server's source file in
            // stubs/themeserver.
            assertEquals(new File("stubs/themeserver", name).length(), new File(activity.getFilesDir(), name).length());
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LighterActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check.
        assertEquals(24, started.getIntExtra("EXTRA_LIGHTER_INDEX", -1));
        LighterActivity lighter = Robolectric.buildActivity(LighterActivity.class, started).setup().get();
        new FadeOutListener(lighter, 320, 480).call(); // what the render thread runs on its first frame
        // Shows the downloaded body image was decoded into bodyBitmap, with the size expected for
        // a 320 by 480 surface.
        assertEquals(160, lighter.bodyBitmap.getWidth());
        assertEquals(280, lighter.bodyBitmap.getHeight());
    }

    @Test
    public void blankSettingStartsWithBuiltInLighters() throws Exception {
        // No startServer here, so "lighter.server" is unset, having been cleared after the
        // previous test.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ThemeManager manager = ThemeManager.instance;
        // await never fails, so the assertion after it checks that swipeRefresh.c really became
        // false.
        await(() -> !manager.themesFragment.swipeRefresh.c);
        assertFalse(manager.themesFragment.swipeRefresh.c);
        LighterListAdapter adapter = (LighterListAdapter) manager.onDemandAdapter;
        // With no server only the built-in lighters are listed, and nothing is saved under the
        // on-demand key.
        assertEquals(24, adapter.getItemCount());
        assertTrue(row(activity, 23) != null);
        assertNull(AppPreferences.getInstance(activity).getIntArray("lighterThemesOnDemandList"));
    }

    @Test
    public void requestBodyIsEncryptedAsTheServerDecryptsIt() throws Exception {
        startServer();
        LighterServer client = ThemeManager.getInstance(RuntimeEnvironment.getApplication()).server;
        // An ADD for lighter 25, whose server count is 5, so the reply is the new count 6.
        ServerPostAction action = new ServerPostAction(client, "ADD");
        action.lighterID = 25;
        assertEquals("6", client.api.postAction(action).execute().body().string());
        // lastRequest is the body as the server read it, so equality with the Gson form of the
        // action shows the body arrived unchanged.
        assertEquals(new Gson().toJson(action), server.lastRequest);
        // The request must carry the protocol version and must not contain the client object
        // passed to the constructor.
        assertTrue(server.lastRequest.contains("\"protocolVersion\":1") && !server.lastRequest.contains("server"));
    }

    @Test
    public void getThemesReplyIsSavedAndRefreshedAfterADay() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager manager = ThemeManager.getInstance(app);
        AppPreferences prefs = AppPreferences.getInstance(app);
        // 86400000 ms is one day; the first call finds no update time yet and starts a fetch.
        assertTrue(manager.refreshThemesIfStale(86400000L));
        await(() -> prefs.getIntArray("lighterThemesOnDemandList") != null);
        assertArrayEquals(new int[] {24, 25, 26}, prefs.getIntArray("lighterThemesOnDemandList"));
        // Lighter 0's count and type are taken from the server's reply as well.
        assertEquals(12, manager.findThemeById(0).favCount);
        assertEquals(0, manager.findThemeById(0).themeType);
        // False right after a refresh; moving the saved time back one day plus 1 ms makes the next
        // call stale again, and the await waits for the new time to be stored.
        assertFalse(manager.refreshThemesIfStale(86400000L));
        long dayAgo = System.currentTimeMillis() - 86400001L;
        prefs.putLong("serverLastUpdateTime", dayAgo);
        assertTrue(manager.refreshThemesIfStale(86400000L));
        await(() -> ((SharedPreferences) prefs.preferences).getLong("serverLastUpdateTime", 0L) > dayAgo);

        // Clearing the singleton makes getInstance build a new manager from saved preferences, so
        // lighter 25's values below come from what was stored, not from memory.
        ThemeManager.instance = null;
        LighterTheme saved = ThemeManager.getInstance(app).findThemeById(25);
        assertEquals(1, saved.themeType);
        assertEquals(150, saved.cost);
        assertEquals(5, saved.favCount);
        // Image URLs are stored as full addresses under the server's base URL.
        assertEquals(server.baseUrl() + "body25.png", saved.bodyURL);
        assertEquals(server.baseUrl() + "head25.png", saved.headURL);
    }
}
