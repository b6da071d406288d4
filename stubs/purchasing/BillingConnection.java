// Stand-in for Play Billing's BillingServiceConnection: on connect it asks the store's API level, sets the client's features and tells the setup listener.
package purchasing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.billing.TaggedHolder;

import com.google.android.gms.internal.play_billing.zzb;

public final class BillingConnection implements ServiceConnection {
    public final Object a = new Object();
    /** Set once the connection is ended: no more reports. */
    public boolean b;
    public TaggedHolder c;
    private final BillingParams client;

    public BillingConnection(BillingParams client, TaggedHolder listener) {
        this.client = client;
        this.c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        zzb.d("BillingClient", "Billing service connected.");
        PlayStore store = (PlayStore) binder;
        String packageName = client.context.getPackageName();
        int level = 21;
        // Levels are probed on the calling thread here, while Play Billing probes on a background
        // thread and reports SERVICE_TIMEOUT if it runs too long.
        while (level >= 3 && store.r(level, packageName, "inapp") != 0) {
            level--;
        }
        client.subscriptionsSupported = store.r(level, packageName, "subs") == 0;
        client.extraParamsSupported = level >= 6;
        client.api9Supported = level >= 9;
        client.api15Supported = level >= 15;
        client.multiItemSupported = level >= 17;
        client.productDetailsSupported = level >= 17;
        client.offerTokensSupported = level >= 17;
        client.supportsApi19 = level >= 19;
        client.service = level >= 3 ? store : null;
        client.connectionState = level >= 3 ? 2 : 0;
        TaggedHolder listener;
        synchronized (a) {
            listener = b ? null : c;
        }
        if (listener != null) {
            listener.queryProductDetails(level >= 3 ? BillingResults.OK : BillingResults.BILLING_UNAVAILABLE);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The setup listener is never told here, while Play Billing calls
        // onBillingServiceDisconnected.
        zzb.e("BillingClient", "Billing service disconnected.");
        client.service = null;
        client.connectionState = 0;
    }
}
