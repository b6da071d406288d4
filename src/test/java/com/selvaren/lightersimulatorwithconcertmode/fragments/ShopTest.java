/*
 * Drives MainActivity's shop under Robolectric and checks what purchases, social buttons and the
 * rewarded-video button do to stored gems, the unlock flag and the lighter limit. Each test first
 * calls openShop, which starts the activity, waits and navigates to the shop, then taps views and
 * reads results back from the app's SharedPreferences through prefs and gems. Store answers come
 * from PlayStore.addPurchase or from what billing reports on connect, so checks follow a settle
 * call that lets that asynchronous work finish. leaveAndReturn runs the lifecycle again so
 * resume-time rewards and purchase re-queries happen.
 */
package com.selvaren.lightersimulatorwithconcertmode.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.selvaren.lightersimulatorwithconcertmode.AppTest;
import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.flame.LighterConfig;
import prefs.AppPreferences;
import purchasing.BillingParams;
import purchasing.PlayStore;

/** The shop and the purchases behind it, from the main screen's gems counter. */
public class ShopTest extends AppTest {
    /**
     * The first and second configured purchase ids; purchase JSON and preference keys such as
     * UNLOCK + "_purchased" are built from them, so reordering LighterConfig.purchaseIds changes
     * which product each test means.
     */
    static final String GEMS = LighterConfig.purchaseIds[0];
    static final String UNLOCK = LighterConfig.purchaseIds[1];

    /**
     * Set only by openShop; leaveAndReturn drives this controller, so it must be called after
     * openShop.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    /** Starts the app, waits for billing to connect and taps the gems counter. */
    MainActivity openShop() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Tests that read prices or preferences straight after openShop rely on this wait having
        // let the billing work finish.
        settle(500);
        main.findViewById(R.id.gemsLayout).performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the tap really reached nav_lighterPreview before any test touches the shop's
        // views.
        assertEquals(R.id.nav_lighterPreview, main.navController.getCurrentDestination().id);
        return main;
    }

    /** The user leaves the app (another app opens) and comes back. */
    void leaveAndReturn() throws Exception {
        // The full pause, stop, restart, resume cycle makes the resume-time work run; the 600 ms
        // idle afterwards also lets delayed tasks posted on resume execute.
        controller.pause().stop().restart().resume();
        settle(300);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    static SharedPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences;
    }

    static int gems() {
        // 50 is the starting balance when nothing is stored, so every assertEquals(50, gems())
        // means no gems were granted.
        return prefs().getInt("lightersimulator.gemsAmount", 50);
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void shopShowsTheStorePrices() throws Exception {
        openShop();
        assertEquals("$0.99", text(R.id.purchaseBtn));
        assertEquals("$0.99", text(R.id.upgradeBtn));
        // Alpha 1 marks both purchase rows as active; dimmed rows elsewhere in these tests read
        // 0.3.
        assertEquals(1f, main.findViewById(R.id.purchase_neon_layout).getAlpha(), 0f);
        assertEquals(1f, main.findViewById(R.id.purchase_flame_layout).getAlpha(), 0f);
    }

    /** Where a text's lines are drawn in the banner: its gravity places them inside the area the fragment gives it. */
    Rect drawnText(int id) {
        TextView view = main.findViewById(id);
        Layout lines = view.getLayout();
        // Layout line positions are relative to the text area, so the view's position in its
        // parent plus its total padding moves them into the parent's coordinates.
        int left = view.getLeft() + view.getTotalPaddingLeft(), top = view.getTop() + view.getTotalPaddingTop();
        // The range starts inverted so the first line sets both ends; lines spanning 10–80 and
        // 20–60 give from 10 and to 80.
        float from = Float.MAX_VALUE, to = 0;
        for (int i = 0; i < lines.getLineCount(); i++) {
            from = Math.min(from, lines.getLineLeft(i));
            to = Math.max(to, lines.getLineRight(i));
        }
        // Height covers all lines while width is the widest span, in parent coordinates, which is
        // why texts in the same banner can be compared with Rect.intersects.
        return new Rect(left + (int) from, top, left + (int) to, top + lines.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void bannerTextsCanBeRead() throws Exception {
        openShop();
        settle(300);
        // Overlap is checked where the glyphs are drawn, not where the views sit, since views can
        // overlap while their text does not.
        Rect title = drawnText(R.id.title), description = drawnText(R.id.description), price = drawnText(R.id.price);
        assertFalse(Rect.intersects(title, description));
        assertFalse(Rect.intersects(title, price));
        assertFalse(Rect.intersects(description, price));

        // A button's amount is drawn over the button, right of the button's own text.
        View row = main.findViewById(R.id.facebook_button_layout);
        // The row is rendered to an offscreen bitmap; the amount's rectangle is in its parent's
        // coordinates, which matches this bitmap only while textCoinsFacebookButton is a direct
        // child of facebook_button_layout.
        Bitmap picture = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(picture));
        Rect amount = drawnText(R.id.textCoinsFacebookButton);
        int white = 0;
        for (int x = amount.left; x < amount.right; x++) {
            for (int y = amount.top; y < amount.bottom; y++) {
                // A pixel counts when red and blue both exceed 200, so light text counts while
                // strongly coloured backgrounds do not; more than 10 such pixels means the amount
                // shows over the button.
                white += Color.red(picture.getPixel(x, y)) > 200 && Color.blue(picture.getPixel(x, y)) > 200 ? 1 : 0;
            }
        }
        assertTrue(white > 10);
        // The whole amount view, not just its glyphs, must start right of where the button's own
        // text ends.
        assertTrue(main.findViewById(R.id.textCoinsFacebookButton).getLeft() > drawnText(R.id.facebookBtn).right);
    }

    @Test
    public void buyingGoesThroughTheBillingFlowAndGrantsNothing() throws Exception {
        openShop();
        for (int button : new int[] {R.id.purchaseBtn, R.id.upgradeBtn}) {
            main.findViewById(button).performClick();
            // Each click must start the billing library's proxy activity; taking it off the queue
            // also keeps the next iteration from seeing this intent.
            Intent flow = shadowOf(main).getNextStartedActivity();
            assertEquals("com.android.billingclient.api.ProxyBillingActivity", flow.getComponent().getClassName());
            settle(200); // the store answers: user cancelled
        }
        // The stored current purchase id follows the last button clicked, upgradeBtn, so it ends
        // as UNLOCK.
        assertEquals(UNLOCK, prefs().getString("lightersimulator.billing.currentourchaseID", null));
        // The default true makes this require a stored false, not merely a missing key.
        assertFalse(prefs().getBoolean(UNLOCK + "_pending", true));
        assertEquals(50, gems());
        assertFalse(prefs().getBoolean(UNLOCK + "_purchased", false));
        assertEquals(0, prefs().getInt("lightersimulator.maxlighters", 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.gemsLayout).getVisibility());
    }

    @Test
    public void socialButtonsSendTheirIntentsAndPayTenGemsOnceOnReturn() throws Exception {
        openShop();
        main.findViewById(R.id.facebookBtn).performClick();
        assertNotNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.twitterBtn).performClick();
        assertEquals("twitter://user?screen_name=", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.moreAppsBtn).performClick();
        assertNotNull(shadowOf(main).getNextStartedActivity());
        assertEquals(50, gems());

        leaveAndReturn();
        // Three social buttons at ten gems each: 50 + 3 × 10 = 80, paid only on return, not on
        // click.
        assertEquals(80, gems());
        // Once paid, the facebook row is dimmed to 0.3.
        assertEquals(0.3f, main.findViewById(R.id.facebook_button_layout).getAlpha(), 0f);

        for (int button : new int[] {R.id.facebookBtn, R.id.twitterBtn, R.id.moreAppsBtn}) {
            main.findViewById(button).performClick();
        }
        // Paid buttons start nothing any more, and a second return adds nothing, so the balance
        // stays 80.
        assertNull(shadowOf(main).getNextStartedActivity());
        leaveAndReturn();
        assertEquals(80, gems());
    }

    @Test
    public void rewardedVideoButtonTellsThereIsNoVideo() throws Exception {
        openShop();
        assertEquals(0.3f, main.findViewById(R.id.rewarded_video_button_layout).getAlpha(), 0f);
        main.findViewById(R.id.rewardedVideoBtn).performClick();
        settle(200);
        // The dimmed button starts no activity, stays dimmed and grants no gems.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0.3f, main.findViewById(R.id.rewarded_video_button_layout).getAlpha(), 0f);
        assertEquals(50, gems());
    }

    @Test
    public void billingConnectsQueriesPurchasesAndRevokesAnUnlockTheStoreNoLongerReports() throws Exception {
        AppPreferences p = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Local state claims an unlock, a pending gems purchase and a lighter limit of 256 before
        // the activity starts; the store reporting no purchases must undo all three.
        p.putBoolean(UNLOCK + "_purchased", true);
        p.putBoolean(GEMS + "_pending", true);
        // This putInt takes the value before the key.
        p.putInt(256, "lightersimulator.maxlighters");
        openShop(); // once connected the app asks the store for its purchases: it reports none
        // The client is cast to BillingParams to read isReady, showing the connection finished
        // within openShop's wait.
        assertTrue(((BillingParams) main.billingManager.client).isReady());
        assertFalse(prefs().getBoolean(GEMS + "_pending", true));
        assertFalse(prefs().getBoolean(UNLOCK + "_purchased", true));
        // The default -1 makes this require that 0 was actually written.
        assertEquals(0, prefs().getInt("lightersimulator.maxlighters", -1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.gemsLayout).getVisibility());
        assertEquals(50, gems());
    }

    @Test
    public void pendingPurchaseIsMarkedPendingNotGranted() throws Exception {
        openShop();
        // The store reports an unlock in the state this test treats as pending: the pending flag
        // is set and the success toast appears, yet neither the purchased flag nor the lighter
        // limit changes.
        PlayStore.addPurchase(main, purchase(UNLOCK, 4), "");
        settle(200);
        assertTrue(prefs().getBoolean(UNLOCK + "_pending", false));
        assertFalse(prefs().getBoolean(UNLOCK + "_purchased", true));
        assertEquals(main.getString(R.string.your_transaction_was_successful_), ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs().getInt("lightersimulator.maxlighters", 0));

        leaveAndReturn(); // the store still reports it: it stays pending, nothing is revoked or granted
        assertTrue(prefs().getBoolean(UNLOCK + "_pending", false));
        assertEquals(0, prefs().getInt("lightersimulator.maxlighters", 0));
    }

    @Test
    public void purchaseWithoutAValidSignatureIsRefused() throws Exception {
        openShop();
        // Both products arrive with a signature that fails verification, so gems stay 50, nothing
        // unlocks and the gems counter stays visible.
        PlayStore.addPurchase(main, purchase(GEMS, 0), "c2lnbmF0dXJl");
        PlayStore.addPurchase(main, purchase(UNLOCK, 0), "c2lnbmF0dXJl");
        settle(300);
        assertEquals(50, gems());
        assertFalse(prefs().getBoolean(UNLOCK + "_purchased", false));
        assertEquals(0, prefs().getInt("lightersimulator.maxlighters", 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.gemsLayout).getVisibility());
        // Still owned at the store: buying it again answers "already owned" and grants nothing either.
        main.findViewById(R.id.upgradeBtn).performClick();
        settle(300);
        // The already-owned answer is an alert dialog whose title is checked; the purchased flag
        // and limit stay untouched.
        assertEquals(main.getString(R.string.already_bought_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(prefs().getBoolean(UNLOCK + "_purchased", false));
        assertEquals(0, prefs().getInt("lightersimulator.maxlighters", 0));
    }

    /**
     * Builds the purchase JSON given to PlayStore.addPurchase: product id and state as passed, a
     * token derived from the id so each product's token differs, and acknowledged false.
     */
    static String purchase(String productId, int state) throws Exception {
        return new JSONObject().put("productId", productId).put("purchaseState", state)
                .put("purchaseToken", "token-" + productId).put("acknowledged", false).toString();
    }
}
