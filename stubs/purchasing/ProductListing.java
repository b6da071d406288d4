// Stand-in for Play Billing's ProductDetails, read from the store's JSON.
package purchasing;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductListing {
    public final JSONObject json;
    public final String productId;
    public final String productType;
    public final String detailsToken;
    public final String serializedDocId;
    private final Offer offer;

    public ProductListing(String original) throws JSONException {
        json = new JSONObject(original);
        productId = json.optString("productId");
        productType = json.optString("type");
        detailsToken = json.optString("skuDetailsToken");
        serializedDocId = json.optString("serializedDocid");
        // Only the one-time offer is read, and subscriptionOfferDetails in the JSON is ignored,
        // unlike ProductDetails.
        JSONObject details = json.optJSONObject("oneTimePurchaseOfferDetails");
        offer = details == null ? null : new Offer(details);
    }

    public Offer oneTimeOffer() {
        return offer;
    }

    /** ProductDetails.OneTimePurchaseOfferDetails. */
    public static final class Offer {
        public final String formattedPrice;
        public final String offerToken;

        Offer(JSONObject details) {
            formattedPrice = details.optString("formattedPrice");
            offerToken = details.optString("offerIdToken");
        }
    }
}
