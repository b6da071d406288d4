/*
 * The store calls these once per purchase, each built with that purchase's ProductEntry; both
 * paths end by passing the same entry to controller.markPending.
 */
package app.billing;

import product.ProductEntry;
import purchasing.BillingResult;

/** Grants a verified purchase once the store has consumed (gems) or been asked to acknowledge (unlock) it. */
public final class PurchaseCallback {
    private final BillingController controller;
    private final ProductEntry entry;

    public PurchaseCallback(BillingController controller, ProductEntry entry) {
        this.controller = controller;
        this.entry = entry;
    }

    /** Only a consumed purchase grants: one that failed stays owned and comes back with the next query. */
    public void onConsumeResponse(BillingResult result) {
        // 0 is the billing library's OK code. Any other code leaves the purchase ungranted for
        // now.
        if (result.responseCode == 0) {
            controller.markPending(entry);
        }
    }

    /**
     * Acknowledge has no result to check, so the entry is passed on whatever the outcome.
     */
    public void onAcknowledgeResponse() {
        controller.markPending(entry);
    }
}
