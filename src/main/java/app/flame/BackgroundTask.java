/*
 * A Callable that does one of two background jobs, chosen by kind. Kind 0 decodes an image from a
 * content Uri and writes it as a JPEG into a file the BillingController creates, then returns that
 * file. Any other kind pages through the billing service's owned in-app purchases, checks each
 * returned bundle and collects Purchase objects. It hands the outcome to the BillingController in
 * extra through onQueryPurchasesResponse and returns null. What input and extra hold therefore
 * depends on kind, and the casts throw if they do not match.
 */
package app.flame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzb;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

import app.billing.BillingController;
import common.MessageBar;
import core.CodedResult;
import purchasing.BillingParams;
import purchasing.BillingResult;
import purchasing.BillingResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask implements Callable {
    public final int kind;
    /**
     * For kind 0 a BillingController, otherwise a BillingParams carrying the service connection
     * and query options.
     */
    public final Object input;
    /**
     * For kind 0 the source image Uri, otherwise the BillingController that receives the query
     * result.
     */
    public final Object extra;

    public BackgroundTask(Object input, int kind, Object extra) {
        this.kind = kind;
        this.input = input;
        this.extra = extra;
    }

    @Override
    public final Object call() {
        // kind 0 saves a picked image as a JPEG file, any other kind queries owned in-app purchases
        switch (kind) {
            case 0:
                FileOutputStream fos = null;
                BillingController controller = (BillingController) input;
                InputStream imageStream = null;
                File image = null;
                // Any failure while creating, opening, decoding or compressing is swallowed.
                // decodeStream returns null for undecodable data; the compress call then throws,
                // and that is swallowed too.
                try {
                    File tmpFile = controller.createImageFile();
                    image = tmpFile;
                    imageStream = ((LighterActivity)controller.context)
                            .getContentResolver()
                            .openInputStream((Uri)extra);
                    fos = new FileOutputStream(image);
                    BitmapFactory.decodeStream(imageStream)
                            .compress(Bitmap.CompressFormat.JPEG, 90, fos);
                }
                catch (Exception ignored) {}
                finally {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output close.
                    try {
                        if (imageStream != null) {
                            imageStream.close();
                        }
                    }
                    catch (IOException ignored) {}
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    }
                    catch (IOException ignored) {}
                }
                // Null only if createImageFile failed. Once the file exists it is returned even
                // when writing failed, so it may be empty or partial.
                return image;
            default:
                final BillingParams client = (BillingParams) input;
                zzb.d("BillingClient", "Querying owned items, item type: ".concat("inapp"));
                final ArrayList<Purchase> purchases = new ArrayList<>();
                final boolean extraParamsSupported = client.extraParamsSupported;
                final String libraryVersion = client.libraryVersion;
                // The same params Bundle is reused for every page of the query.
                final Bundle params = new Bundle();
                params.putString("playBillingLibraryVersion", libraryVersion);
                if (extraParamsSupported) {
                    params.putBoolean("enablePendingPurchases", true);
                }
                // null asks for the first page; each page's INAPP_CONTINUATION_TOKEN is fed back
                // until it comes back empty.
                String continuationToken = null;
                MessageBar response;
                queryPages:
                while (true) {
                    Bundle owned;
                    try {
                        if (client.extraParamsSupported) {
                            owned = client.service.getPurchasesExtraParams(client.supportsApi19 ? 19 : 9,
                                    client.context.getPackageName(), continuationToken, params);
                        } else {
                            owned = client.service.getPurchases(client.context.getPackageName(), continuationToken);
                        }
                    } catch (Exception e) {
                        final MessageBar logger = client.logger;
                        final BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
                        logger.logFailure(com.bumptech.glide.e_2.D(52, 9, disconnected));
                        zzb.f("BillingClient", "Got exception trying to get purchasesm try to reconnect", e);
                        response = new MessageBar(23, disconnected, null, false);
                        break;
                    }
                    final BillingResult error = BillingResults.ERROR;
                    CodedResult check;
                    // Each page is vetted before use: a null bundle gives code 54, a nonzero
                    // response code gives 23 and missing keys give 55. A null SKU, data or
                    // signature list gives 56, 57 or 58, and only a page passing all of these gets
                    // OK.
                    if (owned == null) {
                        zzb.e("BillingClient", "getPurchase() got null owned items list");
                        check = new CodedResult(error, 54);
                    } else {
                        final int responseCode = zzb.a(owned, "BillingClient");
                        final String debugMessage = zzb.c(owned, "BillingClient");
                        final BillingResult builder = BillingResult.newBuilder();
                        builder.responseCode = responseCode;
                        builder.debugMessage = debugMessage;
                        final BillingResult status = builder.build();
                        if (responseCode != 0) {
                            zzb.e("BillingClient", "getPurchase() failed. Response code: " + responseCode);
                            check = new CodedResult(status, 23);
                        } else if (owned.containsKey("INAPP_PURCHASE_ITEM_LIST")
                                && owned.containsKey("INAPP_PURCHASE_DATA_LIST")
                                && owned.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                            final ArrayList<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            final ArrayList<String> purchaseData = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            final ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            if (skus == null) {
                                zzb.e("BillingClient",
                                        "Bundle returned from getPurchase() contains null SKUs list.");
                                check = new CodedResult(error, 56);
                            } else if (purchaseData == null) {
                                zzb.e("BillingClient",
                                        "Bundle returned from getPurchase() contains null purchases list.");
                                check = new CodedResult(error, 57);
                            } else if (signatures == null) {
                                zzb.e("BillingClient",
                                        "Bundle returned from getPurchase() contains null signatures list.");
                                check = new CodedResult(error, 58);
                            } else {
                                check = new CodedResult(BillingResults.OK, 1);
                            }
                        } else {
                            zzb.e("BillingClient",
                                    "Bundle returned from getPurchase() doesn't contain required fields.");
                            check = new CodedResult(error, 55);
                        }
                    }
                    final BillingResult checkResult = (BillingResult) check.result;
                    // BillingResults.OK is compared by reference, so only that exact object counts
                    // as success; any other result is logged with its code and ends the query.
                    if (checkResult != BillingResults.OK) {
                        client.logger.logFailure(com.bumptech.glide.e_2.D(check.code, 9, checkResult));
                        response = new MessageBar(23, checkResult, null, false);
                        break;
                    }
                    // Read again from the bundle because the checked lists above were scoped to
                    // the validation branch.
                    final ArrayList<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    final ArrayList<String> purchaseData = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    final ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    boolean emptyToken = false;
                    // The three lists are read at the same index, with purchaseData setting the
                    // count, so skus and signatures need at least as many entries.
                    for (int index = 0; index < purchaseData.size(); index++) {
                        final String data = purchaseData.get(index);
                        final String signature = signatures.get(index);
                        zzb.d("BillingClient", "Sku is owned: ".concat(String.valueOf(skus.get(index))));
                        Purchase purchase;
                        try {
                            purchase = new Purchase(data, signature);
                        } catch (JSONException e) {
                            zzb.f("BillingClient", "Got an exception trying to decode the purchase!", e);
                            final MessageBar logger = client.logger;
                            final BillingResult decodeError = BillingResults.ERROR;
                            logger.logFailure(com.bumptech.glide.e_2.D(51, 9, decodeError));
                            response = new MessageBar(23, decodeError, null, false);
                            // A purchase whose JSON cannot be parsed aborts every page, not just
                            // this one, and reports an error with code 51.
                            break queryPages;
                        }
                        final JSONObject json = purchase.c;
                        // Looks for the token under token first, then purchaseToken. A purchase
                        // with neither is still kept, and a page with any such purchase logs code
                        // 26 once after its loop.
                        if (TextUtils.isEmpty(json.optString("token", json.optString("purchaseToken")))) {
                            zzb.e("BillingClient", "BUG: empty/null token!");
                            emptyToken = true;
                        }
                        purchases.add(purchase);
                    }
                    if (emptyToken) {
                        client.logger.logFailure(com.bumptech.glide.e_2.D(26, 9, BillingResults.ERROR));
                    }
                    continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
                    zzb.d("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
                    if (TextUtils.isEmpty(continuationToken)) {
                        // Success carries the purchases gathered from all pages; each failure path
                        // above stores null items instead.
                        response = new MessageBar(23, BillingResults.OK, purchases, false);
                        break;
                    }
                }
                // Non-null items mean success, so the list goes to the listener; on failure the
                // listener gets the failure result paired with e_2.e in place of a purchase list.
                final ArrayList found = (ArrayList) response.items;
                if (found != null) {
                    ((BillingController) extra).onQueryPurchasesResponse((BillingResult) response.result, found);
                    return null;
                }
                final BillingController listener = (BillingController) extra;
                final BillingResult result = (BillingResult) response.result;
                com.google.android.gms.internal.play_billing.b_2 sentinel = zzaf.b;
                listener.onQueryPurchasesResponse(result, com.google.android.gms.internal.play_billing.e_2.e);
                return null;
        }
    }
}
