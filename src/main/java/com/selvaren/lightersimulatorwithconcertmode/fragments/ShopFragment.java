/*
 * Runs the shop screen: two paid products whose prices come from the activity's BillingController,
 * social buttons whose pending flags become 10 coins each on resume, a rewarded video button and
 * two further buttons, all laid out over a shop image. onAttach and onDetach register the fragment
 * with MainActivity.listeners, and onResult maps event codes to price updates, button refreshes
 * and dialogs. updateButtonStates dims each button to 0.3 alpha when its reward was taken, no
 * video is available or prices are missing; because it needs the view's layouts, calls made before
 * onViewCreated finishes set updatePending and are replayed at its end. Text positions are
 * fractions of the image's measured size.
 */
package com.selvaren.lightersimulatorwithconcertmode.fragments;

import app.lighter.ui.TouchDispatcher;

import tasks.RunnableDispatcher;

import app.flame.AppUtils;
import app.flame.LighterConfig;

import app.lighter.ExitDialogListener;

import prefs.AppPreferences;

import app.billing.BillingController;

import app.callbacks.ShopClickListener;
import app.callbacks.ShopImageLayoutListener;

import app.listeners.FragmentCallback;
import app.listeners.HostActivity;

import permissions.PermissionHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ironsource.mediationsdk.IronSource;
import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import ads.AdsManager;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

/**
 * Shop screen. It sits in the host activity's listener list while attached and receives billing
 * and reward events through onResult.
 */
public class ShopFragment extends Fragment implements FragmentCallback {

    public AdsManager adManager;

    public RelativeLayout moreAppsButtonLayout;
    public RelativeLayout twitterButtonLayout;
    public AppPreferences preferences;

    /**
     * When true on the next onResume, each of these three flags is cleared, its acquired key is
     * set and it adds 10 coins.
     */
    public boolean facebookPending;

    public boolean twitterPending;

    public boolean moreAppsPending;
    public RelativeLayout facebookButtonLayout;
    public RelativeLayout rewardedVideoLayout;

    /**
     * True from the end of onViewCreated until onDestroyView; updateButtonStates defers while it
     * is false.
     */
    public boolean viewReady;
    public RelativeLayout firstPriceLayout;
    public RelativeLayout secondPriceLayout;

    /**
     * Records that updateButtonStates was called before the view was ready, so onViewCreated runs
     * it once at its end.
     */
    public boolean updatePending;

    /**
     * Fractions of the shop image's width (left, right) and height (top, bottom) that bound the
     * title text; the next two rectangles do the same for description and price.
     */
    public final RectF titleRect = new RectF(0.08547009f, 0.10091743f, 0.60683763f, 0.75f);

    public final RectF descriptionRect = new RectF(0.07692308f, 0.08256881f, 0.4871795f, 0.34862384f);

    public final RectF priceRect = new RectF(0.072649576f, 0.07339449f, 0.6837607f, 0.22477064f);

    /**
     * These four ratios size the new label and place its centre, in layoutTexts.
     */
    public final float newLabelWidthRatio = 0.35f;

    public final float newLabelHeightRatio = 0.35f;

    public final float newLabelCenterXRatio = 0.825f;

    public final float newLabelCenterYRatio = 0.17f;

    /**
     * A width or height of 0 means not yet known, and onViewCreated then waits for a layout pass
     * before placing texts.
     */
    public int imageWidth = 0;

    public int imageHeight = 0;

    /**
     * Set by setPriceLabels and cleared by setPricesUnavailable; decides the alpha of both
     * purchase buttons.
     */
    public boolean pricesAvailable = false;

    @Override
    public final void onAttach(Context context) {
        // Paired with the removal in onDetach. Without it the activity would keep calling a fragment that
        // is no longer attached.
        super.onAttach(context);
        HostActivity host = (HostActivity) getActivity();
        if (host != null) {
            ((MainActivity) host).listeners.add(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Clearing viewReady first makes later updateButtonStates calls defer instead of touching
        // the layouts nulled below.
        this.viewReady = false;
        this.facebookButtonLayout = null;
        this.twitterButtonLayout = null;
        this.moreAppsButtonLayout = null;
        this.rewardedVideoLayout = null;
        this.secondPriceLayout = null;
        this.firstPriceLayout = null;
        this.G = true;
    }

    @Override
    public final void onDetach() {
        this.G = true;
        HostActivity host = (HostActivity) getActivity();
        if (host != null) {
            ((MainActivity) host).listeners.remove(this);
        }
    }

    @Override
    public final void onResume() {
        this.G = true;
        // Example: Facebook and Twitter pending gives coins 20, posted to RunnableDispatcher with
        // code 4 after 500 ms; with nothing pending no task is posted.
        int coins = 0;
        if (this.facebookPending) {
            this.facebookPending = false;
            this.preferences.putBoolean("lightersimulator.facebookAcquired", true);
            coins = 0 + 10;
        }
        if (this.twitterPending) {
            this.twitterPending = false;
            this.preferences.putBoolean("lightersimulator.TwitterAcquired", true);
            coins += 10;
        }
        if (this.moreAppsPending) {
            this.moreAppsPending = false;
            this.preferences.putBoolean("lightersimulator.MoreAppsAcquired", true);
            coins += 10;
        }
        if (coins > 0) {
            new Handler().postDelayed(new RunnableDispatcher(this, coins, 4), 500L);
        }
        // Prices are re-read on each resume; no activity, or either price being null, shows both
        // products as unavailable.
        if (getActivity() != null) {
            BillingController client = ((MainActivity) getActivity()).billingManager;
            String neonSku = LighterConfig.purchaseIds[0];
            String neonPrice = client.findProduct(neonSku).getPrice();
            String flamePrice = client.findProduct(LighterConfig.purchaseIds[1]).getPrice();
            if (neonPrice == null || flamePrice == null) {
                setPricesUnavailable();
            } else {
                setPriceLabels(neonPrice, flamePrice);
            }
        } else {
            setPricesUnavailable();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity act = getActivity();
        // The AdsManager lives in its static instance and is created only when none exists yet.
        PermissionHelper ph = AppUtils.newDialogInfo();
        if (AdsManager.instance == null) {
            AdsManager.instance = new AdsManager(act, ph);
        }
        this.adManager = AdsManager.instance;
        this.adManager.loadAds();
        this.preferences = AppPreferences.getInstance(getContext());
        // With no measured size, text placement waits for ShopImageLayoutListener on the image's
        // global layout; otherwise the stored size is used right away.
        if (this.imageWidth == 0 || this.imageHeight == 0) {
            ImageView img = (ImageView) view.findViewById(R.id.shopImage);
            img.getViewTreeObserver().addOnGlobalLayoutListener(new ShopImageLayoutListener(this, img, view));
        } else {
            layoutTexts(view);
        }
        // Each button's surrounding layout forwards touches to it through bindButtonTouch, and
        // each ShopClickListener gets its own index from 0 to 7.
        Button purchaseButton = (Button) view.findViewById(R.id.purchaseBtn);
        this.firstPriceLayout = (RelativeLayout) view.findViewById(R.id.purchase_neon_layout);
        bindButtonTouch(this.firstPriceLayout, purchaseButton);
        purchaseButton.setOnClickListener(new ShopClickListener(this, 0));
        Button upgradeButton = (Button) view.findViewById(R.id.upgradeBtn);
        this.secondPriceLayout = (RelativeLayout) view.findViewById(R.id.purchase_flame_layout);
        bindButtonTouch(this.secondPriceLayout, upgradeButton);
        upgradeButton.setOnClickListener(new ShopClickListener(this, 1));
        Button facebookButton = (Button) view.findViewById(R.id.facebookBtn);
        this.facebookButtonLayout = (RelativeLayout) view.findViewById(R.id.facebook_button_layout);
        bindButtonTouch(this.facebookButtonLayout, facebookButton);
        facebookButton.setOnClickListener(new ShopClickListener(this, 2));
        Button twitterButton = (Button) view.findViewById(R.id.twitterBtn);
        this.twitterButtonLayout = (RelativeLayout) view.findViewById(R.id.twitter_button_layout);
        bindButtonTouch(this.twitterButtonLayout, twitterButton);
        twitterButton.setOnClickListener(new ShopClickListener(this, 3));
        Button rewardedVideoButton = (Button) view.findViewById(R.id.rewardedVideoBtn);
        this.rewardedVideoLayout = (RelativeLayout) view.findViewById(R.id.rewarded_video_button_layout);
        bindButtonTouch(this.rewardedVideoLayout, rewardedVideoButton);
        rewardedVideoButton.setOnClickListener(new ShopClickListener(this, 4));
        Button moreAppsButton = (Button) view.findViewById(R.id.moreAppsBtn);
        this.moreAppsButtonLayout = (RelativeLayout) view.findViewById(R.id.more_apps_button_layout);
        bindButtonTouch(this.moreAppsButtonLayout, moreAppsButton);
        moreAppsButton.setOnClickListener(new ShopClickListener(this, 5));
        Button soon3Btn = (Button) view.findViewById(R.id.Soon3Btn);
        View soon3Layout = view.findViewById(R.id.soon_3_layout);
        bindButtonTouch(soon3Layout, soon3Btn);
        soon3Btn.setOnClickListener(new ShopClickListener(this, 6));
        Button soon2Btn = (Button) view.findViewById(R.id.Soon2Btn);
        View soon2Layout = view.findViewById(R.id.soon_2_layout);
        bindButtonTouch(soon2Layout, soon2Btn);
        soon2Btn.setOnClickListener(new ShopClickListener(this, 7));
        ((TextView) view.findViewById(R.id.textCoinsFacebookButton)).setText(String.valueOf(10));
        ((TextView) view.findViewById(R.id.textCoinsTwitterButton)).setText(String.valueOf(10));
        ((TextView) view.findViewById(R.id.textCoinsMoreAppButton)).setText(String.valueOf(10));
        ((TextView) view.findViewById(R.id.textCoinsRewardVideoButton)).setText(String.valueOf(30));
        ((TextView) view.findViewById(R.id.label_50_coins)).setText(String.valueOf(500));
        // Set only after every layout above is assigned, since updateButtonStates dereferences
        // them; a deferred update then runs once.
        this.viewReady = true;
        if (this.updatePending) {
            this.updatePending = false;
            updateButtonStates();
        }
    }

    @Override
    public final void onResult(int type, Serializable data) {
        // Codes handled: 31 already-bought dialog, 3 and 4 error dialogs, 5 and 6 button refresh,
        // 7 new prices, 8 prices unavailable, anything else ignored. Codes 3, 4 and 31 do nothing
        // when data is not a String.
        if (type != 31) {
            switch (type) {
                case 3:
                    if (data instanceof String) {
                        String sku = (String) data;
                        showErrorDialog(sku);
                        return;
                    }
                    break;
                case 4:
                    if (data instanceof String) {
                        String sku2 = (String) data;
                        String[] ids = LighterConfig.purchaseIds;
                        // Any SKU other than purchaseIds[1] gets the generic error, while
                        // purchaseIds[1] gets a dialog whose OK button runs ExitDialogListener
                        // with index 3.
                        if (!sku2.equals(ids[1])) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(R.string.another_error_title).setMessage(R.string.another_err_msg).setIcon(R.drawable.alert_dialog_icon).setPositiveButton(getString(R.string.btn_ok_ad), null);
                            builder.create().show();
                            return;
                        } else {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
                            builder2.setTitle(R.string.another_product_title).setMessage(R.string.another_product_msg).setIcon(R.drawable.alert_dialog_icon).setPositiveButton(getString(R.string.btn_ok_ad), new ExitDialogListener(this, 3));
                            builder2.create().show();
                            return;
                        }
                    }
                    break;
                case 5:
                case 6:
                    updateButtonStates();
                    return;
                case 7:
                    // Code 7 expects a String array holding the first product's price at 0 and the
                    // second's at 1.
                    String[] prices = (String[]) data;
                    String neonPrice = prices[0];
                    String flamePrice = prices[1];
                    setPriceLabels(neonPrice, flamePrice);
                    return;
                case 8:
                    setPricesUnavailable();
                    return;
                default:
                    return;
            }
        } else if (data instanceof String) {
            String sku3 = (String) data;
            AlertDialog.Builder builder3 = new AlertDialog.Builder(getContext());
            // An SKU equal to purchaseIds[0] gets the neon message; any other SKU gets the flame
            // message.
            builder3.setTitle(R.string.already_bought_title).setMessage(sku3.compareTo(LighterConfig.purchaseIds[0]) == 0 ? R.string.already_bought_msg_neon : R.string.already_bought_msg_flame).setIcon(R.drawable.alert_dialog_icon).setPositiveButton(getString(R.string.btn_ok_ad), null);
            builder3.create().show();
        }
    }

    public static void bindButtonTouch(View targetView, Button actionBtn) {
        // Touches on the layout are dispatched to the button by a TouchDispatcher built with index
        // 2.
        targetView.setOnTouchListener(new TouchDispatcher(actionBtn, 2));
    }

    // Places the view inside the image area given as fractions of its size
    public static void applyRatioLayout(int screenWidth, int screenHeight, RectF ratioRect, TextView textView) {
        // Skipped while the width is 0; the height is not checked. Example: on a 1000 by 1000
        // image, titleRect gives left 85, top 100, right 606, bottom 750, so a 521 by 650 text at
        // margins 85 and 100.
        if (screenWidth > 0) {
            Rect rect = new Rect();
            rect.left = (int) (ratioRect.left * screenWidth);
            rect.top = (int) (ratioRect.top * screenHeight);
            rect.right = (int) (ratioRect.right * screenWidth);
            rect.bottom = (int) (ratioRect.bottom * screenHeight);
            // The cast requires the TextView to sit in a RelativeLayout; all values are truncated
            // to ints.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.width = rect.width();
            params.height = rect.height();
            params.leftMargin = rect.left;
            params.topMargin = rect.top;
            textView.setLayoutParams(params);
        }
    }

    public final void layoutTexts(View view) {
        int screenWidth = this.imageWidth;
        int screenHeight = this.imageHeight;
        TextView titleText = (TextView) view.findViewById(R.id.title);
        applyRatioLayout(screenWidth, screenHeight, this.titleRect, titleText);
        TextView descText = (TextView) view.findViewById(R.id.description);
        applyRatioLayout(screenWidth, screenHeight, this.descriptionRect, descText);
        TextView priceText = (TextView) view.findViewById(R.id.price);
        applyRatioLayout(screenWidth, screenHeight, this.priceRect, priceText);
        // The new label is placed by its centre rather than a corner: with width 1000 the label is
        // 350 wide and leftMargin is 825 minus 175, i.e. 650.
        int screenWidth2 = this.imageWidth;
        if (screenWidth2 > 0) {
            float width = this.newLabelWidthRatio * screenWidth2;
            float height = this.newLabelHeightRatio * this.imageHeight;
            float left = this.newLabelCenterXRatio * screenWidth2;
            float top = this.newLabelCenterYRatio * this.imageHeight;
            TextView newText = (TextView) view.findViewById(R.id.newText);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newText.getLayoutParams();
            params.width = (int) width;
            params.height = (int) height;
            params.leftMargin = (int) (left - (width / 2.0f));
            params.topMargin = (int) (top - (height / 2.0f));
            newText.setLayoutParams(params);
        }
    }

    public final void showErrorDialog(String failedSku) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String[] ids = LighterConfig.purchaseIds;
        builder.setTitle(R.string.unsupported_version_title).setMessage(failedSku.compareTo(ids[0]) == 0 ? R.string.unsupported_version_msg_neon : R.string.unsupported_version_msg_flame).setIcon(R.drawable.alert_dialog_icon).setPositiveButton(getString(R.string.btn_ok_ad), null);
        builder.create().show();
    }

    public final void setPriceLabels(String neonPrice, String flamePrice) {
        this.pricesAvailable = true;
        View view = this.I;
        if (view != null) {
            TextView neonText = (TextView) view.findViewById(R.id.purchaseBtn);
            neonText.setText(neonPrice);
            TextView flameText = (TextView) view.findViewById(R.id.upgradeBtn);
            flameText.setText(flamePrice);
        }
        // Deferred by updateButtonStates itself when the view is not ready.
        updateButtonStates();
    }

    public final void setPricesUnavailable() {
        this.pricesAvailable = false;
        View view = this.I;
        if (view != null) {
            TextView neonText = (TextView) view.findViewById(R.id.purchaseBtn);
            neonText.setText(getString(R.string.product_unavailable));
            TextView flameText = (TextView) view.findViewById(R.id.upgradeBtn);
            flameText.setText(getString(R.string.product_unavailable));
        }
        updateButtonStates();
    }

    public final void updateButtonStates() {
        // Deferred until the view has been created
        if (!this.viewReady) {
            this.updatePending = true;
            return;
        }
        // Each social button dims once its acquired key is true.
        if (this.preferences.preferences.getBoolean("lightersimulator.facebookAcquired", false)) {
            this.facebookButtonLayout.setAlpha(0.3f);
        } else {
            this.facebookButtonLayout.setAlpha(1.0f);
        }
        if (this.preferences.preferences.getBoolean("lightersimulator.TwitterAcquired", false)) {
            this.twitterButtonLayout.setAlpha(0.3f);
        } else {
            this.twitterButtonLayout.setAlpha(1.0f);
        }
        if (this.preferences.preferences.getBoolean("lightersimulator.MoreAppsAcquired", false)) {
            this.moreAppsButtonLayout.setAlpha(0.3f);
        } else {
            this.moreAppsButtonLayout.setAlpha(1.0f);
        }
        // The video button is at full alpha only when IronSource reports a video ready and more
        // than 3600000 ms, one hour, has passed since lastTimeRewarded; with no saved time the
        // default 0 passes the time check.
        long hoursInterval = 3600000L;
        if (IronSource.isRewardedVideoAvailable() && System.currentTimeMillis()
                - this.preferences.preferences.getLong("lightersimulator.lastTimeRewarded", 0L) > hoursInterval) {
            this.rewardedVideoLayout.setAlpha(1.0f);
        } else {
            this.rewardedVideoLayout.setAlpha(0.3f);
        }
        // Both purchase buttons share one availability flag.
        if (this.pricesAvailable) {
            this.firstPriceLayout.setAlpha(1.0f);
            this.secondPriceLayout.setAlpha(1.0f);
            return;
        }
        this.firstPriceLayout.setAlpha(0.3f);
        this.secondPriceLayout.setAlpha(0.3f);
    }
}
