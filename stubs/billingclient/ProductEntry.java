// Stand-in for Play Billing's QueryProductDetailsParams.Product, built from common.SharedHolder.
package billingclient;

import common.SharedHolder;

public final class ProductEntry {
    public final String productId;
    public final String productType;

    public ProductEntry(SharedHolder builder) {
        this.productId = (String) builder.primary;
        this.productType = (String) builder.secondary;
    }
}
