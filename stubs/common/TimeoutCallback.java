// Stand-in for Play Billing's consume / acknowledge timeout runnables: the callback gets SERVICE_TIMEOUT.
package common;

import app.billing.PurchaseCallback;

import com.bumptech.glide.e_2;

import purchasing.BillingParams;
import purchasing.BillingResults;

public final class TimeoutCallback implements Runnable {
    private final BillingParams client;
    private final PurchaseCallback callback;
    private final boolean consume;

    /**
     * consumeParams is ignored, while Play Billing's consume timeout also passes on the purchase
     * token.
     */
    public TimeoutCallback(BillingParams client, PurchaseCallback callback, Object consumeParams) {
        this.client = client;
        this.callback = callback;
        this.consume = true;
    }

    public TimeoutCallback(BillingParams client, int kind, PurchaseCallback callback) {
        this.client = client;
        this.callback = callback;
        this.consume = false;
    }

    @Override
    public void run() {
        client.logger.logFailure(e_2.D(24, consume ? 4 : 3, BillingResults.SERVICE_TIMEOUT));
        if (consume) {
            callback.onConsumeResponse(BillingResults.SERVICE_TIMEOUT);
        } else {
            callback.onAcknowledgeResponse();
        }
    }
}
