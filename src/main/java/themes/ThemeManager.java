/*
 * Keeps the app's lighter themes in memory, loads them from preferences when built, and keeps
 * three list adapters and a remote server in step with them. allThemes holds the LighterConfig
 * themes plus on-demand themes, customThemes holds custom-ID themes, and favoriteThemes holds
 * references to entries of both lists. Each list has its own lock object. Server replies come back
 * through onThemesFetched and onThemesFetchFailed, because the constructor sets this object as the
 * server's listener. Changes mark themes with needSaving, and saveDirtyThemes later writes those
 * themes to preferences.
 */
package themes;

import app.flame.LighterConfig;

import app.lighter.list.LighterComparator;
import app.lighter.list.LighterListAdapter;

import prefs.AppPreferences;

import app.callbacks.AllLightersFragment;

import app.download.ThemeDownloadRelay;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvaren.lightersimulatorwithconcertmode.serverside.ServerSide.LighterThemeServer;
import com.selvaren.lightersimulatorwithconcertmode.serverside.ServerSide.ServerPostAction;
import com.selvaren.lightersimulatorwithconcertmode.serverside.PostActionCallback;
import com.selvaren.lightersimulatorwithconcertmode.serverside.LighterServer;
import com.selvaren.lightersimulatorwithconcertmode.serverside.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class ThemeManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static ThemeManager instance;

    /**
     * Built-in themes come first, in LighterConfig order, followed by on-demand themes; most
     * access is guarded by onDemandLock.
     */
    public final ArrayList allThemes;
    public final Object onDemandLock = new Object();

    public final ArrayList customThemes;
    public final Object customLock = new Object();

    /**
     * Holds the same objects as allThemes and customThemes, so a field changed through either list
     * shows in both.
     */
    public final ArrayList favoriteThemes;
    public final Object favoritesLock = new Object();

    public final LighterServer server;

    public final Context context;
    public final AppPreferences prefs;

    /**
     * These adapters and themesFragment may be null; every method checks them for null before
     * using them.
     */
    public LighterListAdapter onDemandAdapter;
    public LighterListAdapter customAdapter;
    public LighterListAdapter favoritesAdapter;
    public AllLightersFragment themesFragment;

    /**
     * Passes the application context, so the singleton keeps no reference to the context it was
     * called with.
     */
    public static ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager(context.getApplicationContext());
        }
        return instance;
    }

    public ThemeManager(Context context) {
        this.context = context;
        this.prefs = AppPreferences.getInstance(context);

        // The new list copies only the references, so loadFromPrefs updates the very theme objects
        // that LighterConfig.lighterThemes holds.
        ArrayList onDemand = new ArrayList(LighterConfig.lighterThemes);
        for (int i = 0; i < onDemand.size(); i++) {
            ((LighterTheme) onDemand.get(i)).loadFromPrefs(this.context);
        }

        int[] onDemandIds = prefs.getIntArray("lighterThemesOnDemandList");
        if (onDemandIds != null) {
            for (int id : onDemandIds) {
                // Negative IDs in the stored list are skipped.
                if (id >= 0) {
                    // Built as type 1, but loadFromPrefs then replaces the type with the stored
                    // one, or with 0 when none is stored.
                    LighterTheme theme = new LighterTheme(1, id);
                    theme.loadFromPrefs(this.context);
                    onDemand.add(theme);
                }
            }
        }
        allThemes = onDemand;

        customThemes = new ArrayList();
        // The key must match the one written by saveCustomThemeIds, spelling included.
        int[] customIds = prefs.getIntArray("cusotmLightersThemesIDs");
        if (customIds != null) {
            for (int id : customIds) {
                LighterTheme theme = new LighterTheme(2, id);
                theme.loadFromPrefs(this.context);
                customThemes.add(theme);
            }
        }

        favoriteThemes = new ArrayList();
        // Favorites are collected from allThemes first and then from customThemes, each in list
        // order.
        for (int i = 0; i < allThemes.size(); i++) {
            if (((LighterTheme) allThemes.get(i)).favorite) {
                favoriteThemes.add((LighterTheme) allThemes.get(i));
            }
        }
        for (int i = 0; i < customThemes.size(); i++) {
            if (((LighterTheme) customThemes.get(i)).favorite) {
                favoriteThemes.add((LighterTheme) customThemes.get(i));
            }
        }

        // The listener is set last, after all three lists exist, because server callbacks read
        // them.
        server = new LighterServer(this.context);
        server.listener = this;
    }

    /**
     * Appends a theme whose ID is new. If the ID already exists, the existing object stays in the
     * list, the passed object is not stored, and the matching rows are refreshed. The adapter
     * position depends on the header: with 3 entries after the append, it is 3 with a header and 2
     * without. Positions outside getItemCount are not announced. The ID list is saved after
     * customLock is released, and saveCustomThemeIds takes that lock itself.
     */
    public final void addCustomTheme(LighterTheme theme) {
        synchronized (customLock) {
            int customIndex = -1;
            for (int i = 0; i < customThemes.size(); i++) {
                if (((LighterTheme) customThemes.get(i)).lighterID == theme.lighterID) {
                    customIndex = i;
                    break;
                }
            }

            int favoriteIndex = -1;
            // A favorites row can only exist for a theme that was already in the list, so the
            // search runs only in that case.
            if (customIndex != -1) {
                for (int i = 0; i < favoriteThemes.size(); i++) {
                    if (((LighterTheme) favoriteThemes.get(i)).lighterID == theme.lighterID) {
                        favoriteIndex = i;
                        break;
                    }
                }
            } else {
                customThemes.add(theme);
            }

            if (customAdapter != null) {
                if (customIndex == -1) {
                    int size = customThemes.size() - 1;
                    if (customAdapter.hasHeader) {
                        size = customThemes.size();
                    }
                    if (size >= 0 && size < customAdapter.getItemCount()) {
                        customAdapter.notifyItemInserted(size);
                    }
                } else {
                    customAdapter.refreshItem(customIndex);
                }
            }

            if (favoriteIndex != -1 && favoritesAdapter != null) {
                favoritesAdapter.refreshItem(favoriteIndex);
            }
        }
        saveCustomThemeIds();
    }

    /**
     * Flips the favorite flag and updates the lists and adapters. For non-custom themes it also
     * posts ADD or REMOVE to the server and adjusts favCount by one. On removal the post and the
     * decrement happen only when favCount is above 0, so the local count never drops below zero.
     */
    public final void toggleFavorite(LighterTheme theme) {
        boolean oldFavorite = theme.favorite;
        theme.favorite = !oldFavorite;

        if (oldFavorite) {
            if (!theme.isCustomTheme() && theme.favCount > 0) {
                ServerPostAction action = new ServerPostAction(server, "REMOVE");
                action.lighterID = theme.lighterID;
                server.api.postAction(action).enqueue(new PostActionCallback(server, action, 1));
                theme.favCount--;
            }

            notifyThemeChanged(theme);

            synchronized (favoritesLock) {
                for (int i = 0; i < favoriteThemes.size(); i++) {
                    if (((LighterTheme) favoriteThemes.get(i)).lighterID == theme.lighterID) {
                        favoriteThemes.remove(i);
                        if (favoritesAdapter != null) {
                            // The row position is shifted by one when a header is shown; for
                            // example, list index 2 becomes adapter position 3.
                            favoritesAdapter.notifyItemRemoved(favoritesAdapter.hasHeader ? i + 1 : i);
                        }
                        break;
                    }
                }
            }
        } else {
            if (!theme.isCustomTheme()) {
                ServerPostAction action = new ServerPostAction(server, "ADD");
                action.lighterID = theme.lighterID;
                server.api.postAction(action).enqueue(new PostActionCallback(server, action, 1));
                theme.favCount++;
            }

            notifyThemeChanged(theme);

            favoriteThemes.add(theme);

            if (favoritesAdapter != null) {
                // Same header rule as the insert in addCustomTheme: the new last entry sits at
                // position size with a header and at size - 1 without.
                int size = favoriteThemes.size() - 1;
                if (favoritesAdapter.hasHeader) {
                    size = favoriteThemes.size();
                }
                if (size >= 0 && size < favoritesAdapter.getItemCount()) {
                    favoritesAdapter.notifyItemInserted(size);
                }
            }
        }

        // Only marks the theme as dirty; nothing is written until saveDirtyThemes runs.
        theme.needSaving = true;
    }

    /**
     * Type 0 and type 2 themes are always ready. A type 1 theme is ready only when both the body
     * and head files exist, are regular files and are over 100 bytes, so an 80-byte body file
     * gives false. Unknown types give false.
     */
    public final boolean isThemeReady(int themeId) {
        LighterTheme theme = findThemeById(themeId);
        switch (theme.themeType) {
            case 0:
                return true;
            case 1:
                File headFile = LighterTheme.resolveFilesFile(context, theme.headDownloadedFileName);
                boolean headReady = headFile != null && headFile.exists()
                    && headFile.isFile() && headFile.length() > 100;

                File bodyFile = LighterTheme.resolveFilesFile(context, theme.bodyDownloadedFileName);
                boolean bodyReady = bodyFile != null && bodyFile.exists()
                    && bodyFile.isFile() && bodyFile.length() > 100;

                return bodyReady && headReady;
            case 2:
                return true;
            default:
                return false;
        }
    }

    /**
     * Starts the downloads of the body and head of an on-demand theme into the internal files
     * directory. Progress and completion reach the caller through a ThemeDownloadRelay. Any other
     * theme type is reported through onError.
     */
    public final void downloadTheme(int themeId, UploadCallback callback) {
        LighterTheme theme = findThemeById(themeId);
        if (theme.themeType != 1) {
            callback.onError("lighter is not on demand type!");
            return;
        }

        String bodyFileName;
        String headFileName;
        try {
            // The file name is the part after the last slash, so ".../img/body.png" gives
            // "body.png". A URL with no slash gives lastIndexOf -1, and the whole URL becomes the
            // name.
            bodyFileName = theme.bodyURL.substring(theme.bodyURL.lastIndexOf("/") + 1);
            headFileName = theme.headURL.substring(theme.headURL.lastIndexOf("/") + 1);
        } catch (IndexOutOfBoundsException ignored) {
            // Returns without calling the callback.
            return;
        }

        File bodyFile = new File(context.getFilesDir(), bodyFileName);
        File headFile = new File(context.getFilesDir(), headFileName);

        ThemeDownloadRelay progressCallback = new ThemeDownloadRelay(
            callback, theme, bodyFileName, headFileName
        );

        LighterServer lighterServer = server;
        // Cancels every call queued or running on the server's HTTP client, not only earlier
        // downloads, before the new ones start.
        lighterServer.client.dispatcher().cancelAll();
        // Set before either request starts, so the first progress report already reaches the
        // relay.
        lighterServer.progressListener = progressCallback;
        // Two progress slots: index 0 for the body and 1 for the head, matching the last argument
        // of each requestChunk call.
        lighterServer.chunkProgress = new int[2];

        lighterServer.requestChunk(theme.bodyURL, bodyFile, 0);
        lighterServer.requestChunk(theme.headURL, headFile, 1);
    }

    /**
     * Writes every theme that has needSaving set, first from allThemes and then from customThemes,
     * each under its own lock; saveToPrefs clears the flag.
     */
    public final void saveDirtyThemes() {
        synchronized (onDemandLock) {
            for (int i = 0; i < allThemes.size(); i++) {
                LighterTheme theme = (LighterTheme) allThemes.get(i);
                if (theme.needSaving) {
                    theme.saveToPrefs(context);
                }
            }
        }
        synchronized (customLock) {
            for (int i = 0; i < customThemes.size(); i++) {
                LighterTheme theme = (LighterTheme) customThemes.get(i);
                if (theme.needSaving) {
                    theme.saveToPrefs(context);
                }
            }
        }
    }

    /**
     * Searches allThemes first and then customThemes and returns the first object with a matching
     * ID, or null when none matches.
     */
    public final LighterTheme findThemeById(int lighterID) {
        synchronized (onDemandLock) {
            for (int i = 0; i < allThemes.size(); i++) {
                LighterTheme theme = (LighterTheme) allThemes.get(i);
                if (theme.lighterID == lighterID) {
                    return theme;
                }
            }
        }
        synchronized (customLock) {
            for (int i = 0; i < customThemes.size(); i++) {
                LighterTheme theme = (LighterTheme) customThemes.get(i);
                if (theme.lighterID == lighterID) {
                    return theme;
                }
            }
        }
        return null;
    }

    /**
     * Only a failed GETTHEMES request stops the refresh indicator; other request types are
     * ignored.
     */
    public final void onThemesFetchFailed(String requestType) {
        if (requestType.compareTo("GETTHEMES") == 0 && themesFragment != null) {
            themesFragment.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Merges a GETTHEMES reply into allThemes. For an ID already in the list, only favCount is
     * updated. An unknown ID is added as a type 1 theme only when its thumbnail, body and head
     * paths are all non-empty. The on-demand ID list is then rewritten, and only the adapters
     * whose contents changed are sorted and redrawn. After that, dirty themes are saved and the
     * update time is stamped.
     */
    public final void onThemesFetched(String requestType, ArrayList themes) {
        if (requestType.compareTo("GETTHEMES") == 0) {
            if (themes != null && themes.size() > 0) {
                synchronized (onDemandLock) {
                    boolean listChanged = false;
                    boolean favoritesChanged = false;

                    for (int i = 0; i < themes.size(); i++) {
                        LighterThemeServer serverTheme =
                            (LighterThemeServer) themes.get(i);

                        boolean found = false;
                        for (int j = 0; j < allThemes.size(); j++) {
                            LighterTheme localTheme = (LighterTheme) allThemes.get(j);
                            if (localTheme.lighterID == serverTheme.id) {
                                found = true;
                                // A changed count marks the theme dirty; favoritesChanged is set
                                // only when the theme is also a favorite, so only then is the
                                // favorites adapter redrawn.
                                if (localTheme.favCount != serverTheme.favCount) {
                                    localTheme.favCount = serverTheme.favCount;
                                    localTheme.needSaving = true;
                                    listChanged = true;
                                    if (localTheme.favorite) {
                                        favoritesChanged = true;
                                    }
                                }
                                break;
                            }
                        }

                        if (!found) {
                            LighterTheme newTheme = new LighterTheme(1, serverTheme.id);
                            newTheme.favCount = serverTheme.favCount;
                            newTheme.thumbnailURL = serverTheme.thbpath;
                            newTheme.bodyURL = serverTheme.bodypath;
                            newTheme.headURL = serverTheme.headpath;
                            newTheme.cost = serverTheme.cost;
                            newTheme.needSaving = true;

                            boolean hasThumbnail = newTheme.thumbnailURL != null
                                && newTheme.thumbnailURL.length() > 0;
                            if (hasThumbnail) {
                                boolean hasBody = newTheme.bodyURL != null
                                    && newTheme.bodyURL.length() > 0;
                                if (hasBody) {
                                    boolean hasHead = newTheme.headURL != null
                                        && newTheme.headURL.length() > 0;
                                    if (hasHead) {
                                        allThemes.add(newTheme);
                                        listChanged = true;
                                    }
                                }
                            }
                        }
                    }

                    // Rebuilds the stored ID list from every type 1 theme in allThemes, so the
                    // constructor can recreate them on the next start.
                    ArrayList onDemandIds = new ArrayList();
                    for (int i = 0; i < allThemes.size(); i++) {
                        if (((LighterTheme) allThemes.get(i)).themeType == 1) {
                            onDemandIds.add(((LighterTheme) allThemes.get(i)).lighterID);
                        }
                    }
                    prefs.putIntList("lighterThemesOnDemandList", onDemandIds);

                    // Sorts the adapter's own items list using the sorting preference read from
                    // the adapter's context, then redraws every row.
                    if (listChanged && onDemandAdapter != null) {
                        boolean sorting = AppPreferences.getInstance(onDemandAdapter.context).preferences
                            .getBoolean("lightersimulator.sortingEnabled", false);
                        LighterComparator comparator = new LighterComparator(sorting);
                        Collections.sort(onDemandAdapter.items, comparator);
                        onDemandAdapter.notifyDataSetChanged();
                    }

                    if (favoritesChanged && favoritesAdapter != null) {
                        boolean sorting = AppPreferences.getInstance(favoritesAdapter.context).preferences
                            .getBoolean("lightersimulator.sortingEnabled", false);
                        LighterComparator comparator = new LighterComparator(sorting);
                        Collections.sort(favoritesAdapter.items, comparator);
                        favoritesAdapter.notifyDataSetChanged();
                    }
                }

                // Runs after onDemandLock is released, and saveDirtyThemes takes that lock itself.
                saveDirtyThemes();
                // Stamped only when the reply held at least one theme, so after an empty or null
                // reply refreshThemesIfStale still treats the data as stale.
                prefs.putLong("serverLastUpdateTime", System.currentTimeMillis());
            }

            // The indicator is stopped for any GETTHEMES reply, including an empty one.
            if (themesFragment != null) {
                themesFragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Requests the theme list when more than intervalMillis has passed since the last stamped
     * update and returns true if it did. For example, with an interval of 3600000 and no stored
     * time (0), it fetches. The time is stamped only in onThemesFetched, so each call made before
     * a reply arrives sends another request.
     */
    public final boolean refreshThemesIfStale(long intervalMillis) {
        long lastUpdate = prefs.preferences.getLong("serverLastUpdateTime", 0L);
        if (System.currentTimeMillis() - lastUpdate > intervalMillis) {
            if (themesFragment != null && !themesFragment.swipeRefresh.c) {
                themesFragment.swipeRefresh.setRefreshing(true);
            }
            ServerPostAction action = new ServerPostAction(server, "GETTHEMES");
            // A theme-list request is not about one theme, so its lighterID is set to 0.
            action.lighterID = 0;
            server.api.fetchThemes(action).enqueue(new PostActionCallback(server, action, 0));
            return true;
        }
        return false;
    }

    /**
     * Copies the IDs while holding customLock and writes them after releasing it, under the same
     * key the constructor reads.
     */
    public final void saveCustomThemeIds() {
        ArrayList ids = new ArrayList();
        synchronized (customLock) {
            for (int i = 0; i < customThemes.size(); i++) {
                ids.add(((LighterTheme) customThemes.get(i)).lighterID);
            }
        }
        prefs.putIntList("cusotmLightersThemesIDs", ids);
    }

    /**
     * Redraws the rows of this theme: custom IDs are looked up in customThemes and customAdapter,
     * and all other IDs in allThemes and onDemandAdapter. The raw list index is passed to
     * refreshItem with no header shift, unlike the insert and remove calls elsewhere in this
     * class.
     */
    public final void notifyThemeChanged(LighterTheme theme) {
        if (theme.isCustomTheme()) {
            if (customAdapter != null) {
                synchronized (customLock) {
                    for (int i = 0; i < customThemes.size(); i++) {
                        if (((LighterTheme) customThemes.get(i)).lighterID == theme.lighterID) {
                            customAdapter.refreshItem(i);
                        }
                    }
                }
            }
        } else {
            if (onDemandAdapter != null) {
                synchronized (onDemandLock) {
                    for (int i = 0; i < allThemes.size(); i++) {
                        if (((LighterTheme) allThemes.get(i)).lighterID == theme.lighterID) {
                            onDemandAdapter.refreshItem(i);
                        }
                    }
                }
            }
        }
    }
}
