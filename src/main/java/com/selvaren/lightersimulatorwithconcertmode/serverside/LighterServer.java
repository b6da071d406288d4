/*
 * Owns the networking for theme data and chunked downloads. The constructor builds a Retrofit API
 * whose OkHttp client runs the encrypting interceptor and then a ServerInterceptor. It also reads
 * screen density and device type from resources. requestChunk instead uses the plain client field,
 * so chunk requests skip both interceptors. updateProgress folds the per-chunk values in
 * chunkProgress into one average for progressListener, and both fields must be set before it is
 * called.
 */
package com.selvaren.lightersimulatorwithconcertmode.serverside;

import app.ads.AdSettings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.download.ThemeDownloadRelay;

import themes.ThemeManager;


import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.selvaren.lightersimulatorwithconcertmode.R;

public final class LighterServer {
    /**
     * Built without interceptors; only requestChunk uses it.
     */
    public final OkHttpClient client;
    public final LighterApi api;
    public final int deviceType;
    public final int screenDensity;
    /**
     * Holds one slot per chunk, indexed by chunkNum, and must be sized to the chunk count before
     * updateProgress runs.
     */
    public int[] chunkProgress;
    public ThemeDownloadRelay progressListener;
    public ThemeManager listener;
    public LighterServer(final Context context) {
        final EncryptingInterceptor interceptor = new EncryptingInterceptor();
        // An empty array adds no characters to the key.
        interceptor.keyChars = new int[] {};
        
        interceptor.context = context;
        final ServerInterceptor identity = new ServerInterceptor(0);
        this.client = new OkHttpClient();
        
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Order matters: the encrypting interceptor runs first, so ServerInterceptor sees the
        // already rewritten request.
        builder.interceptors().add(interceptor);
        builder.interceptors().add(identity);
	// The setting -Dlighter.server=http://127.0.0.1:PORT/ names a replacement server; blank keeps the hidden address.
	final String setting = System.getProperty("lighter.server", "");
	String serverUrl = setting.isEmpty() ? AdSettings.getValue("", "") : setting;
        // With no address the calls go to a closed local port and end in the callbacks' failure paths.
        if (serverUrl.isEmpty()) {
            serverUrl = "http://127.0.0.1:1/";
        }
        final Gson gsonObj = new Gson();
        OkHttpClient okClient = builder.build();
        // Retrofit's Android default: callbacks run on the main thread.
        final Executor callbackExecutor = new Handler(Looper.getMainLooper())::post;
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(serverUrl).client(okClient)
                .addConverterFactory(GsonConverterFactory.create(gsonObj)).callbackExecutor(callbackExecutor).build();
	api = retrofit.create(LighterApi.class);
        this.screenDensity = context.getResources().getDisplayMetrics().densityDpi;
        this.deviceType = context.getResources().getInteger(R.integer.deviceType);
    }
    public final void requestChunk(final String serverURL, final File fileforupload, final int chunkNum) {
        final Request.Builder builder = new Request.Builder();
        builder.url(serverURL);
        final Request request = builder.build();
        final OkHttpClient client = this.client;
    	final Call call = client.newCall(request);
        // The start time travels with the callback so that a negative progress can later become
        // elapsed seconds.
        final long startTime = System.currentTimeMillis();
	call.enqueue(new ChunkDownloadCallback(this, chunkNum, fileforupload, startTime));
    
    }
    public final void updateProgress(final int progress, final long startTime, final int chunkNum) {
        // A negative progress falls back to elapsed seconds, capped at 99.
        final int progr = (progress < 0) ? ((int)Math.min(99L, (System.currentTimeMillis() - startTime) / 1000L)) : progress;
        // An out-of-range chunkNum throws ArrayIndexOutOfBoundsException before the listener is
        // told anything.
        this.chunkProgress[chunkNum]=progr;
        int total = 0;
        for (final int chunkProgres : this.chunkProgress) {
            total += chunkProgres;
        }
        final ThemeDownloadRelay progressListener = this.progressListener;
        // Averages with integer division and a floor of 1: slots {50, 100, 0} give 150 / 3 = 50,
        // while all zeros still report 1.
        progressListener.onProgress(Math.max(1, total / this.chunkProgress.length));
    }
}
