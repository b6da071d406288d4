// Stand-in for Play Billing's BillingClientImpl (X0.a_2 is its mangled name): state, feature flags and task running, as BillingController calls them.
package purchasing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing.BillingController;

import com.google.android.gms.internal.play_billing.zzb;

import common.MessageBar;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingParams {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    public final MessageBar logger = new MessageBar();
    public BillingConnection connection;
    public final Context context;
    /** Where the client looks up and binds the store's billing service. */
    public final PlayStore appContext;
    public PlayStore service;
    public final String libraryVersion = "6.2.1";
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final BroadcastManager broadcastManager;
    public ExecutorService executor;
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean api9Supported;
    public boolean api15Supported;
    public boolean productDetailsSupported;
    public boolean offerTokensSupported;
    public boolean multiItemSupported;
    public boolean supportsApi19;
    public boolean alternativeBillingEnabled;

    public BillingParams(Context context, BillingController listener) {
        this.context = context.getApplicationContext();
        BillingReceiver receiver = new BillingReceiver(this.context, listener);
        this.broadcastManager = new BroadcastManager(receiver);
        // Lookups and binding go to this in-process PlayStore, not to the application context, so
        // no Play Store app is resolved or bound.
        this.appContext = new PlayStore(this.context, receiver);
    }

    public boolean isReady() {
        return connectionState == 2 && service != null && connection != null;
    }

    /** Runs the task on the client's threads; after 95% of the timeout an unfinished task is cancelled and onTimeout runs. */
    public Future submit(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        try {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(4, runnable -> {
                    Thread thread = new Thread(runnable, "PlayBillingLibrary");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            Future future = executor.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zzb.e("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95d));
            return future;
        } catch (Exception e) {
            zzb.f("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    public Handler callbackHandler() {
        return Looper.myLooper() == null ? uiHandler : new Handler(Looper.myLooper());
    }

    public BillingResult serviceErrorResult() {
        return connectionState == 0 || connectionState == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.ERROR;
    }

    /** Tells the purchases listener, on the main thread, of a flow that ended without purchases. */
    public void deliverResult(BillingResult result) {
        // Reaches the listener only through the in-process BillingReceiver, never through a
        // broadcast.
        if (!Thread.interrupted()) {
            ((BillingReceiver) broadcastManager.receiver).deliver(result, null);
        }
    }
}
