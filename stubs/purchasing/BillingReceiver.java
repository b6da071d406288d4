// Stand-in for Play Billing's purchases-updated receiver: hands results to the PurchasesUpdatedListener on the main thread.
package purchasing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing.BillingController;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class BillingReceiver {
    static final Set<BillingReceiver> LIVE = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    final Context context;
    public BillingController listener;

    BillingReceiver(Context context, BillingController listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Nothing arrives by broadcast here, so only in-process calls deliver, each posted to the main
     * looper.
     */
    void deliver(BillingResult result, List purchases) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPurchasesUpdated(result, purchases);
            }
        });
    }
}
