// Stand-in for Play Billing's QueryProductDetailsParams: the product list held by a TaggedHolder(14).
package billingparams;

import app.billing.TaggedHolder;

import java.util.List;

public final class ProductQueryParams {
    public final List products;

    public ProductQueryParams(TaggedHolder builder) {
        this.products = (List) builder.target;
    }
}
