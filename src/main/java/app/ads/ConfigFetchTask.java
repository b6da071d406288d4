/*
 * One AsyncTask per network exchange: doInBackground makes the blocking HTTP call on a worker
 * thread and returns the body or null, then onPostExecute passes the result to the owner on the UI
 * thread. kind decides both the request (a POST to the address from AdSettings.resolve for 0, a
 * GET of args[0] otherwise) and how owner is cast. For kind 1 owner must be an
 * InterstitialAdManager, and for kind 2 an AdsManager. Like any AsyncTask, each instance can be
 * executed only once.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import ads.AdsManager;

import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Kind 1 GETs the house-interstitial config for InterstitialAdManager, kind 2 the house-ads list
 * for AdsManager; a config that arrives is cached with its time and handed to the owner's parser,
 * and a failed fetch hands over "", which the parser rejects. Kind 0 POSTs one ad event (JSON);
 * its reply is not used.
 */
public final class ConfigFetchTask extends AsyncTask<String, Void, String> {
    public final Object owner;
    public final int kind;

    public ConfigFetchTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The activity is ignored: this builds a kind 0 (event POST) task owned by the manager.
     */
    public ConfigFetchTask(MainActivity activity, InterstitialAdManager manager) {
        this(manager, 0);
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            // For kind 0, args[0] is the JSON body, not the URL.
            HttpURLConnection connection = (HttpURLConnection) new URL(kind == 0 ? AdSettings.resolve("", "") : args[0]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (kind == 0) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(args[0].getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status outside 200 to 299 fails like an exception. For example, 404 gives 404 /
            // 100 = 4, so the method returns null.
            if (connection.getResponseCode() / 100 != 2) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String json) {
        // Kind 0 matches neither branch, so the reply to an event is dropped here.
        if (kind == 1) {
            InterstitialAdManager manager = (InterstitialAdManager) owner;
            // Only a body that arrived overwrites the cache and its time, so a failed fetch leaves
            // the earlier cached config in place.
            if (json != null) {
                ((SharedPreferences) manager.prefs.target).edit().putString("AdsInterstitial.json", json).apply();
                manager.prefs.saveInterstitialJsonTime(System.currentTimeMillis());
            }
            manager.parseConfig(json == null ? "" : json);
        } else if (kind == 2) {
            AdsManager manager = (AdsManager) owner;
            if (json != null) {
                // The body and its time go through one edit, so they are committed together.
                manager.prefs.sharedPreferences.edit().putString("Ads.json", json)
                        .putLong("Ads.jsonTime", System.currentTimeMillis()).apply();
            }
            manager.parseJson(json == null ? "" : json);
        }
    }
}
