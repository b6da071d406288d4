// Stand-in for the Play Store's in-app billing service, in process: it resolves and binds for the client, knows the app's products, sells nothing (every purchase flow ends with USER_CANCELED) and owns only purchases a test adds with addPurchase.
package purchasing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStore extends Binder {
    private static final String PACKAGE = "com.android.vending";
    private static final String SERVICE = "com.android.vending.billing.InAppBillingService";
    private static final Map<Context, List<Purchase>> OWNED = Collections.synchronizedMap(new WeakHashMap<>());

    private final Context context;
    private final BillingReceiver receiver;

    PlayStore(Context context, BillingReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    /**
     * For tests only: the store owns this purchase of the app from now on; the app's live billing
     * clients are told at once (onPurchasesUpdated, OK) and later queries return it.
     */
    public static void addPurchase(Context context, String originalJson, String signature) throws JSONException {
        Context app = context.getApplicationContext();
        Purchase purchase = new Purchase(originalJson, signature);
        owned(app).add(purchase);
        synchronized (BillingReceiver.LIVE) {
            for (BillingReceiver receiver : BillingReceiver.LIVE) {
                if (receiver.context == app) {
                    receiver.deliver(BillingResults.OK, new ArrayList<>(Collections.singletonList(purchase)));
                }
            }
        }
    }

    private static List<Purchase> owned(Context app) {
        synchronized (OWNED) {
            List<Purchase> list = OWNED.get(app);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<>());
                OWNED.put(app, list);
            }
            return list;
        }
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    // Service lookup and binding, as the client's context answers them.

    public PlayStore getPackageManager() {
        return this;
    }

    /**
     * Resolves only the billing BIND action, always to the Play Store package, whether or not it
     * is installed.
     */
    public List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        List<ResolveInfo> found = new ArrayList<>();
        if ("com.android.vending.billing.InAppBillingService.BIND".equals(intent.getAction())) {
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = PACKAGE;
            info.serviceInfo.name = SERVICE;
            found.add(info);
        }
        return found;
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // No service is bound: onServiceConnected is posted to the main looper with this object as
        // the binder, and BillingConnection casts it back.
        new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(new ComponentName(PACKAGE, SERVICE), this));
        return true;
    }

    public void unbindService(ServiceConnection connection) {
    }

    // The billing service's calls.

    /** isBillingSupported: API levels 3 to 21. */
    public int r(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && apiVersion <= 21 ? 0 : 3;
    }

    public int H(int apiVersion, String packageName, String type, Bundle extras) {
        return r(apiVersion, packageName, type);
    }

    /** Details of the requested in-app products: one-time offer at a fixed price. */
    public Bundle getSkuDetails(String packageName, List<String> productIds) {
        Bundle bundle = response(0);
        ArrayList<String> details = new ArrayList<>();
        try {
            for (String id : productIds) {
                JSONObject offer = new JSONObject().put("formattedPrice", "$0.99").put("priceAmountMicros", 990000L)
                        .put("priceCurrencyCode", "USD").put("offerIdToken", "offer:" + id);
                details.add(new JSONObject().put("productId", id).put("type", "inapp").put("title", id).put("name", id)
                        .put("description", id).put("oneTimePurchaseOfferDetails", offer).toString());
            }
        } catch (JSONException e) {
            return response(6);
        }
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    /** Already owned: 7. Otherwise the flow opens and the user cancels it. */
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String productId, String type, String payload, Bundle extras) {
        for (Purchase purchase : new ArrayList<>(owned(context))) {
            if (purchase.a().contains(productId)) {
                return response(7);
            }
        }
        Bundle bundle = response(0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
        // USER_CANCELED goes to the purchases listener at once, whatever is done with BUY_INTENT,
        // while the real store reports only after its purchase screen closes.
        receiver.deliver(BillingResults.of(1, "User canceled."), null);
        return bundle;
    }

    /**
     * No product type is taken, so every query lists all owned purchases, in one page with no
     * continuation token.
     */
    public Bundle getPurchasesExtraParams(int apiVersion, String packageName, String continuationToken, Bundle extras) {
        return getPurchases(packageName, continuationToken);
    }

    public Bundle getPurchases(String packageName, String continuationToken) {
        Bundle bundle = response(0);
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Purchase purchase : new ArrayList<>(owned(context))) {
            ids.add(String.join(",", purchase.a()));
            data.add(purchase.a);
            signatures.add(purchase.b);
        }
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    /** Consuming drops the purchase: 0, or 8 (item not owned) for an unknown token. */
    public int consumePurchase(String packageName, String token) {
        for (Purchase purchase : new ArrayList<>(owned(context))) {
            if (token.equals(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                owned(context).remove(purchase);
                return 0;
            }
        }
        return 8;
    }

    /**
     * Nothing is recorded, so a purchase's acknowledged state never changes, while the real store
     * marks it acknowledged for later queries.
     */
    public int acknowledgePurchase(String packageName, String token) {
        for (Purchase purchase : new ArrayList<>(owned(context))) {
            if (token.equals(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                return 0;
            }
        }
        return 8;
    }
}
