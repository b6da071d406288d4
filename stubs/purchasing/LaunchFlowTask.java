// Stand-in for Play Billing's launchBillingFlow service call: asks the store for the buy intent.
package purchasing;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class LaunchFlowTask implements Callable {
    private final BillingParams client;
    private final int apiVersion;
    private final String productId;
    private final String productType;
    private final Bundle extras;

    /**
     * params is not kept, so the store sees only the id, type and extras passed beside it.
     */
    public LaunchFlowTask(BillingParams client, int apiVersion, String productId, String productType, FlowParams params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.productType = productType;
        this.extras = extras;
    }

    @Override
    public Object call() {
        return client.service.getBuyIntentExtraParams(apiVersion, client.context.getPackageName(), productId, productType, null, extras);
    }
}
