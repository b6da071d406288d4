// Stand-in for Play Billing's service-call tasks: 0 buy intent (old API), 1 acknowledge, 2 product details query, 3 consume.
package purchasing;

import android.os.Bundle;

import app.billing.BillingController;
import app.billing.PurchaseCallback;

import billingclient.ProductEntry;
import billingparams.ProductQueryParams;

import com.google.android.gms.internal.play_billing.zzb;

import params.ConsumeParams;
import request.TokenRequest;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class BillingTask implements Callable {
    private final BillingParams client;
    private final Object first;
    private final Object second;
    private final int kind;

    public BillingTask(BillingParams client, Object first, Object second, int kind) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object call() {
        PlayStore service = client.service;
        String packageName = client.context.getPackageName();
        switch (kind) {
            case 0:
                return service.getBuyIntentExtraParams(3, packageName, (String) first, (String) second, null, null);
            case 1:
                // The store's response code is dropped, so even an unknown token reaches
                // onAcknowledgeResponse, while Play Billing passes the code in a BillingResult.
                service.acknowledgePurchase(packageName, (String) ((TokenRequest) first).token);
                ((PurchaseCallback) second).onAcknowledgeResponse();
                return null;
            case 2:
                ArrayList<String> ids = new ArrayList<>();
                for (Object product : ((ProductQueryParams) first).products) {
                    ids.add(((ProductEntry) product).productId);
                }
                // All ids go to the store in one call, while Play Billing splits the query into
                // batches of 20.
                Bundle reply = service.getSkuDetails(packageName, ids);
                int code = zzb.a(reply, "BillingClient");
                ArrayList listings = new ArrayList();
                if (code == 0) {
                    try {
                        for (String json : reply.getStringArrayList("DETAILS_LIST")) {
                            listings.add(new ProductListing(json));
                        }
                    } catch (JSONException e) {
                        zzb.f("BillingClient", "Got a JSON exception trying to decode ProductDetails.", e);
                        code = 6;
                        listings.clear();
                    }
                }
                ((BillingController) second).onProductDetailsResponse(BillingResults.of(code, zzb.c(reply, "BillingClient")), listings);
                return null;
            default:
                int consumed = service.consumePurchase(packageName, (String) ((ConsumeParams) first).value);
                ((PurchaseCallback) second).onConsumeResponse(BillingResults.of(consumed, ""));
                return null;
        }
    }
}
