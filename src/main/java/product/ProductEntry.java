/*
 * Ties one product id to its preference flags, stored under the id with "_purchased" or "_pending"
 * appended, and to the store listing it receives later.
 */
package product;

import prefs.AppPreferences;
import purchasing.ProductListing;

/** One product of the shop: its id, whether it is consumed on purchase, its store details and its stored state. */
public final class ProductEntry {
    public final String productId;
    public final boolean consumable;
    /** The store's ProductListing, once it arrived. */
    public Object details;

    public ProductEntry(String productId, boolean consumable) {
        this.productId = productId;
        this.consumable = consumable;
    }

    public boolean isPurchased(AppPreferences prefs) {
        // A product that was never recorded reads as not purchased.
        return prefs.preferences.getBoolean(productId + "_purchased", false);
    }

    public void setPurchased(AppPreferences prefs, boolean purchased) {
        prefs.putBoolean(productId + "_purchased", purchased);
    }

    public void setPending(AppPreferences prefs, boolean pending) {
        prefs.putBoolean(productId + "_pending", pending);
    }

    /** The store's price text, or null before the details arrived. */
    public String getPrice() {
        ProductListing listing = (ProductListing) details;
        // Also returns null when the listing has no one-time offer.
        return listing == null || listing.oneTimeOffer() == null ? null : listing.oneTimeOffer().formattedPrice;
    }
}
