/*
 * Shows one full-screen ad image loaded with Glide from a URL taken from the launching intent's
 * extras, on a background colour also passed in the extras. Every exit goes through
 * finishWithResult, which returns an intent carrying an outcome code and the ad's package name.
 * Closing by button or back reports 1, while missing extras report 0. The shared AdConfig
 * singleton is created here if no earlier caller has made it.
 */
package com.selvaren.ads.interstitial;

import app.ads.ActionClickListener;
import app.ads.AdDisplayConfig;
import app.ads.AdConfig;
import app.ads.AdSettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.selvaren.lightersimulatorwithconcertmode.R;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

public class InterstitialActivity extends Activity {

    public ImageView adImageView;

    public AdConfig adManager;
    public AdDisplayConfig adConfig;

    public String imageUrl;

    /**
     * Takes a View so it can be bound as a layout click handler, and reports the same close code
     * as the back button.
     */
    public void closeAd(View view) {
        finishWithResult(0x01);
    }

    @Override
    public final void onBackPressed() {
        finishWithResult(0x01);
    }

    /**
     * The result is always RESULT_OK, so callers must read extra_backResult to tell a user close
     * (1) from a missing-data exit (0). The package name is null when no AdDisplayConfig was
     * built.
     */
    public final void finishWithResult(int result) {
        Intent backResult = new Intent();
        backResult.putExtra("extra_backResult", result);
        backResult.putExtra("extra_adPackageName", adConfig != null ? adConfig.packageName : null);
        setResult(-1, backResult);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Feature 1 is FEATURE_NO_TITLE, which must be requested before setContentView or the
        // window throws. Flag 1024 is fullscreen and 128 keeps the screen on.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(128);
        setContentView(R.layout.interstitial);

        String key = "";
        AdSettings.getAdUnitId(key, key);
        String adUnitId = AdSettings.getAdUnitId(key, key);
        // Lazily creates the process-wide AdConfig, using this activity as its context, only when
        // no instance exists yet.
        if (AdConfig.instance == null)
            AdConfig.instance = new AdConfig(this, adUnitId);
        adManager = AdConfig.instance;

        int backgroundColor = Color.BLACK;
        // With no extras, adConfig stays null and the else branch at the end finishes with code 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String s = bundle.getString("extra_gpPackage", null);
            imageUrl = bundle.getString("", null);
            String amPackage = bundle.getString("extra_amPackage", null);
            String ssPackage = bundle.getString("extra_ssPackage", null);
            String iconUrl = bundle.getString("", null);
            backgroundColor = bundle.getInt("extra_bckColor", Color.BLACK);
            adConfig = new AdDisplayConfig(null, null, null, null, backgroundColor, s, amPackage, ssPackage, iconUrl);
            // finish() only schedules the close, so the rest of onCreate still runs for this
            // instance.
            if (s == null || imageUrl == null)
                finishWithResult(0x00);
        }


        Window window = getWindow();
        window.addFlags(128);
        window.setFlags(1024, 1024);
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, needed for the navigation bar
        // colour below to take effect.
        window.addFlags(Integer.MIN_VALUE);
        window.setNavigationBarColor(backgroundColor);

        if (adConfig != null) {
            adImageView = findViewById(R.id.ad_background_image);
            adImageView.setBackgroundColor(adConfig.backgroundColor);
            adImageView.setOnClickListener(new ActionClickListener(this, 0));
            // Builds a Drawable request by hand and applies a fit-centre downsample and transform.
            // The image then fits inside the view with its aspect ratio kept, and the passed
            // background colour fills the rest.
            RequestManager requestManager = Glide.with(this);
            ((RequestBuilder) new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context)
               .load(imageUrl)
               .scaleOnlyTransform(DownsampleStrategy.FIT_CENTER, new FitCenter(), true)).into(adImageView);
        } else {
            finishWithResult(0x00);
        }
    }
}
