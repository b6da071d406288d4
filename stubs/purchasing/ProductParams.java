// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams, built from common.MessageBar(20, false).
package purchasing;

import common.MessageBar;

public final class ProductParams {
    public final ProductListing details;
    public final String offerToken;

    public ProductParams(MessageBar builder) {
        // Neither field is checked here, while Play Billing's builder rejects missing product
        // details.
        this.details = (ProductListing) builder.product;
        this.offerToken = (String) builder.offerToken;
    }
}
