/*
 * Runs one of several background jobs picked by the kind given to the constructor, casting the
 * shared target object to whatever that job needs. Kind 0 waits and then tries to show an
 * interstitial, first through IronSource and then through the activity's own ad manager, with one
 * delayed retry. Kind 1 wraps the target in a JsReplyProxyImpl. Kind 2 probes billing support
 * levels and records them on the connection's client. Any other kind trims a DiskLruCache and
 * rebuilds its journal when needed, and each kind must be paired with a target of the matching
 * type or the cast fails.
 */
package app.lighter;

import android.os.Bundle;
import android.text.TextUtils;

import app.ads.InterstitialAdManager;
import androidx.webkit.internal.JsReplyProxyImpl;
import C.u_2;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.google.android.gms.internal.play_billing.zzb;
import com.ironsource.mediationsdk.IronSource;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class BackgroundCallable implements Callable {
    /**
     * kind picks the branch in call(), and target is cast differently in each branch, so the two
     * must be set to match.
     */
    public final int kind;
    public final Object target;

    public BackgroundCallable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    // Probes the billing service for the highest supported API levels
    private Object checkBillingSupported() {
        // The probe returns at once, with no client changes and no report, when the connection's b
        // flag is set, and that flag is read under the connection's a monitor.
        X0.o_2 connection = (X0.o_2) this.target;
        synchronized (connection.a) {
            if (connection.b) {
                return null;
            }
        }
        Bundle bundle;
        if (!TextUtils.isEmpty(null)) {
            bundle = new Bundle();
            bundle.putString("accountName", null);
        } else {
            bundle = null;
        }
        // response keeps the last probe result, and since the in-app loop always runs at least
        // once, after both loops it holds the last in-app answer, which decides success below.
        int response = 3;
        int errorCode;
        try {
            String packageName = connection.d.e.getPackageName();
            int inAppLevel = 21;
            int subsLevel = 21;
            response = 3;
            // Tries subscription levels from 21 down to 3 and stops at the first that answers 0;
            // if all of 21 through 3 fail, subsLevel ends at 0.
            while (true) {
                if (subsLevel < 3) {
                    subsLevel = 0;
                    break;
                }
                if (bundle == null) {
                    response = connection.d.g.r(subsLevel, packageName, "subs");
                } else {
                    response = connection.d.g.H(subsLevel, packageName, "subs", bundle);
                }
                if (response == 0) {
                    zzb.d("BillingClient", "highestLevelSupportedForSubs: " + subsLevel);
                    break;
                }
                subsLevel--;
            }
            X0.a_2 client = connection.d;
            // client.i records whether any subscription level of 3 or higher answered 0.
            client.i = subsLevel >= 3;
            if (subsLevel < 3) {
                zzb.d("BillingClient", "In-app billing API does not support subscription on this device.");
                errorCode = 9;
            } else {
                errorCode = 1;
            }
            // In-app levels are probed the same way, but client.j is written only on a success.
            for (; inAppLevel >= 3; inAppLevel--) {
                if (bundle == null) {
                    response = connection.d.g.r(inAppLevel, packageName, "inapp");
                } else {
                    response = connection.d.g.H(inAppLevel, packageName, "inapp", bundle);
                }
                if (response == 0) {
                    connection.d.j = inAppLevel;
                    zzb.d("BillingClient", "mHighestLevelSupportedForInApp: " + inAppLevel);
                    break;
                }
            }
            X0.a_2 client2 = connection.d;
            // Each flag is true when the in-app level reaches its threshold; for example level 17
            // sets p, o, n, m, l and k but leaves q and r false.
            int level = client2.j;
            client2.r = level >= 20;
            client2.q = level >= 19;
            client2.p = level >= 17;
            client2.o = level >= 16;
            client2.n = level >= 15;
            client2.m = level >= 14;
            client2.l = level >= 9;
            client2.k = level >= 6;
            // An in-app level below 3 overrides the subscription error code with 36.
            if (level < 3) {
                zzb.e("BillingClient", "In-app billing API version 3 is not supported on this device.");
                errorCode = 36;
            }
            // On success the client's a becomes 2 and its d listener, if present, gets P();
            // otherwise a is reset to 0 and g is cleared.
            if (response == 0) {
                connection.d.a = 2;
                if (connection.d.d != null) {
                    u_2 listener = connection.d.d;
                    connection.d.e.getPackageName();
                    listener.P();
                }
            } else {
                connection.d.a = 0;
                connection.d.g = null;
            }
        } catch (Exception e) {
            // An exception from any probe resets the same two fields and sets error code 42 for
            // the failure report below.
            zzb.f("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
            connection.d.a = 0;
            connection.d.g = null;
            errorCode = 42;
        }
        // Reporting sits after the try block, so every path past the early return reports one
        // result to connection.a: p_2.i on success, or p_2.a logged together with errorCode on
        // failure.
        if (response == 0) {
            connection.d.f.N(com.bumptech.glide.e_2.E(6));
            connection.a(X0.p_2.i);
        } else {
            u_2 logger = connection.d.f;
            X0.d_2 result = X0.p_2.a;
            logger.M(com.bumptech.glide.e_2.D(errorCode, 6, result));
            connection.a(result);
        }
        return null;
    }

    /**
     * Returns true when an ad was shown, trying IronSource first and then the MainActivity
     * target's adManager, and false only when neither has an ad ready.
     */
    public boolean showInterstitial() {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial("LighterSimulatorV2");
            return true;
        }
        InterstitialAdManager interstitialAdManager = ((MainActivity) this.target).adManager;
        if (interstitialAdManager == null || interstitialAdManager.currentAd == null) {
            return false;
        }
        interstitialAdManager.showInterstitial();
        return true;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                // Interrupts during both waits are swallowed, so the job always reaches its show
                // attempts; a retry happens about 6 s after start, 1.5 s plus 4.5 s.
                try {
                    Thread.sleep(1500L);
                } catch (InterruptedException e) {
                }
                // Retry once later if no ad was ready
                if (!showInterstitial()) {
                    try {
                        Thread.sleep(4500L);
                    } catch (InterruptedException e) {
                    }
                    showInterstitial();
                }
                return null;
            case 1: {
                // Kind 1 returns a new proxy around the target instead of doing work, so its
                // caller gets the wrapper as the result.
                JsReplyProxyImpl proxy = new JsReplyProxyImpl();
                proxy.mBoundaryInterface = (JsReplyProxyBoundaryInterface) this.target;
                return proxy;
            }
            case 2:
                return checkBillingSupported();
            default: {
                DiskLruCache cache = (DiskLruCache) this.target;
                // Runs under the cache's own lock. redundantOpCount is reset only when journalRebuildRequired()
                // reports true after trimToSize().
                synchronized (cache) {
                    // All work is skipped when journalWriter is null, so a cache without an open
                    // journal writer is left as it is.
                    if (cache.journalWriter != null) {
                        cache.trimToSize();
                        if (cache.journalRebuildRequired()) {
                            cache.rebuildJournal();
                            cache.redundantOpCount = 0;
                        }
                    }
                }
                return null;
            }
        }
    }
}
