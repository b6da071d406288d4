// Stand-in for Play Billing's query timeout runnables: 0 purchases query, 1 product details query; the controller gets SERVICE_TIMEOUT.
package purchasing;

import app.billing.BillingController;

import com.bumptech.glide.e_2;

import java.util.ArrayList;

public final class TimeoutTask implements Runnable {
    private final BillingParams client;
    private final BillingController controller;
    private final int kind;

    public TimeoutTask(BillingParams client, BillingController controller, int kind) {
        this.client = client;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.logger.logFailure(e_2.D(24, kind == 0 ? 9 : 7, BillingResults.SERVICE_TIMEOUT));
        if (kind == 0) {
            controller.onQueryPurchasesResponse(BillingResults.SERVICE_TIMEOUT, com.google.android.gms.internal.play_billing.e_2.e);
        } else {
            controller.onProductDetailsResponse(BillingResults.SERVICE_TIMEOUT, new ArrayList());
        }
    }
}
