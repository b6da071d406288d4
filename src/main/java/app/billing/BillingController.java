/*
 * Combines five unrelated jobs in one object, and the constructor chosen fixes `kind` and decides
 * which fields hold what. Kind 0 drives Play Billing for two products. It binds the service,
 * queries purchases, checks signatures, consumes or acknowledges them, keeps purchased and pending
 * flags in preferences, and tells MainActivity on its UI thread. Kind 1 starts camera capture,
 * image pick and crop for LighterActivity, and passes the crop aspect through preferences. Kind 2
 * builds a DefaultScheduler, kind 3 describes a font request, and kind 4 gathers a method, URL,
 * headers and tags for an HttpRequest. The five untyped fields are cast differently per kind, so a
 * method used on another kind fails with a cast or null error.
 */
package app.billing;

import app.lighter.MainActivityRunnable;
import app.lighter.DispatchRunnable;

import app.flame.BackgroundTask;
import app.flame.LighterConfig;
import app.flame.LighterMenuController;

import prefs.AppPreferences;

import purchasing.BillingConnection;
import purchasing.BillingParams;
import purchasing.BillingReceiver;
import purchasing.BillingResult;
import purchasing.BillingResults;
import purchasing.BillingTask;
import purchasing.FlowParams;
import purchasing.LaunchFlowTask;
import purchasing.ProductListing;
import purchasing.ProductParams;
import purchasing.TimeoutTask;

import androidx.fragment.app.FragmentActivity;
import binding.BoundProvider;
import common.MessageBar;
import common.TimeoutCallback;
import okhttp3.Headers;
import inject.InstanceFactory;
import params.ConsumeParams;
import params.UpdateParams;
import product.ProductEntry;
import provider.ValueProvider;
import request.TokenRequest;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzb;
import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import http.HttpRequest;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * Implements InstanceFactory only through get(), which is meaningful for kind 2; the remaining
 * public methods each assume one particular kind's field layout.
 */
public final class BillingController implements InstanceFactory {

    /**
     * Set only by the constructors. 0 is billing, 1 is image capture and crop, 2 builds
     * DefaultScheduler, 3 describes a font request, 4 builds a request.
     */
    public final int kind;
    /**
     * Kind 0 and 1 keep AppPreferences here, kind 2 the SynchronizationGuard provider, kind 3 the
     * "authority-package-query" identifier, and kind 4 the tag map keyed by Class.
     */
    public Object storage;
    /**
     * Kind 0 keeps its BillingParams here and kind 4 the HTTP method string. Kind 1 reads a
     * LighterMenuController from here, which its constructor does not set. Kind 2 keeps the
     * backend provider here and kind 3 the provider package.
     */
    public Object client;
    /**
     * MainActivity for kind 0 (null-checked before every use), TaskQueue for kind 1, the
     * WorkScheduler provider for kind 2, the query string for kind 3 and the Headers.Builder for
     * kind 4.
     */
    public Object owner;
    /**
     * Kind 0 keeps the ProductEntry array here, which is also its lock. Kind 1 keeps its
     * LighterActivity, kind 2 the executor provider, kind 3 the provider authority, and kind 4 the
     * HttpUrl.
     */
    public Object context;
    /**
     * Owned product IDs for kind 0, a MessageProgressDialog for kind 1, the EventStore provider
     * for kind 2, certificate lists for kind 3 and the RequestBody for kind 4.
     */
    public Object holder;

    /**
     * The flag is ignored; unlike the no-argument kind 4 constructor, this leaves method, headers
     * and tag map null, so forwardMessage and putTyped fail until those fields are filled.
     */
    public BillingController(boolean blank) {
        this.kind = 4;
    }


    /**
     * Hands this whole builder to HttpRequest, so whatever method, headers, body and tags are set
     * at this moment go into the request; a URL must have been set first through setWebSocketUrl.
     */
    public HttpRequest buildRequest() {
        if ((HttpUrl) this.context == null) {
            throw new IllegalStateException("url == null");
        }
        return new HttpRequest(this);
    }

    /**
     * Does nothing when the client is already ready. Otherwise the outcome goes to a TaggedHolder.
     * A bind that succeeds returns without reporting, and the BillingConnection holding
     * taggedHolder takes over. Every refusal or failure reports a result at once through
     * queryProductDetails.
     */
    public void connectBillingService() {
        BillingParams client = (BillingParams) this.client;
        if (!client.isReady()) {
            int errorCode = 1;
            TaggedHolder taggedHolder = new TaggedHolder(this, 0);
            if (client.isReady()) {
                zzb.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                client.logger.logSuccess(e_2.E(6));
                taggedHolder.queryProductDetails(BillingResults.OK);
                return;
            }
            // connectionState 1 means a connection is in progress and 3 means the client was
            // closed; both end here with an error result instead of a second bind.
            int state = client.connectionState;
            if (state == 1) {
                zzb.e("BillingClient", "Client is already in the process of connecting to billing service.");
                MessageBar logger = client.logger;
                BillingResult connectingResult = BillingResults.ALREADY_CONNECTING;
                logger.logFailure(e_2.D(37, 6, connectingResult));
                taggedHolder.queryProductDetails(connectingResult);
                return;
            }
            if (state == 3) {
                zzb.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                MessageBar logger = client.logger;
                BillingResult closedResult = BillingResults.SERVICE_DISCONNECTED;
                logger.logFailure(e_2.D(38, 6, closedResult));
                taggedHolder.queryProductDetails(closedResult);
                return;
            }
            // Marked as connecting before binding so an overlapping call takes the "already
            // connecting" branch instead of binding twice.
            client.connectionState = 1;
            zzb.d("BillingClient", "Starting in-app billing setup.");
            client.connection = new BillingConnection(client, taggedHolder);
            // Only the store package may answer this bind action; setPackage narrows resolution to
            // it.
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> queryIntentServices = client.appContext.getPackageManager().queryIntentServices(intent, 0);
            // No resolving service gives error code 41. A resolved service with null serviceInfo
            // leaves the code at its starting value 1.
            if (queryIntentServices == null || queryIntentServices.isEmpty()) {
                errorCode = 41;
            } else {
                ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    // The first resolved service must belong to the store package and have a class
                    // name, or the code becomes 40; only then is an explicit component intent
                    // built.
                    if (!"com.android.vending".equals(packageName) || serviceName == null) {
                        zzb.e("BillingClient", "The device doesn't have valid Play Store.");
                        errorCode = 40;
                    } else {
                        ComponentName componentName = new ComponentName(packageName, serviceName);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", client.libraryVersion);
                        // Flag 1 is Context.BIND_AUTO_CREATE. A false return means the system
                        // refused the bind, and the code becomes 39.
                        if (client.appContext.bindService(intent2, client.connection, 1)) {
                            zzb.d("BillingClient", "Service was bonded successfully.");
                            return;
                        } else {
                            zzb.e("BillingClient", "Connection to Billing service is blocked.");
                            errorCode = 39;
                        }
                    }
                }
            }
            // The state goes back to 0 so a later call may retry the bind; the chosen errorCode
            // (1, 39, 40 or 41) only changes what is logged, since the caller always gets
            // BILLING_UNAVAILABLE.
            client.connectionState = 0;
            zzb.d("BillingClient", "Billing service unavailable on device.");
            MessageBar logger = client.logger;
            BillingResult result = BillingResults.BILLING_UNAVAILABLE;
            logger.logFailure(e_2.D(errorCode, 6, result));
            taggedHolder.queryProductDetails(result);
        }
    }

    /**
     * Kind 1 only. Makes an empty JPEG in the app's external pictures directory, creating the
     * directory first if needed, and names it from the current local time to the second.
     */
    public File createImageFile() throws IOException {
        File externalFilesDir = ((LighterActivity) this.context).getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (externalFilesDir != null && !externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        File file = new File(externalFilesDir, "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        // createNewFile returns false when the name already exists, for example with two captures
        // in the same second. That case throws, so a caller never overwrites an earlier capture.
        if (!file.createNewFile() || !file.isFile()) {
            throw new IOException();
        }
        return file;
    }

    /**
     * Linear scan of the kind 0 product array by exact string comparison. It returns the first
     * match or null. A null productId throws before any comparison.
     */
    public ProductEntry findProduct(String productId) {
        for (ProductEntry entry : (ProductEntry[]) this.context) {
            if (productId.compareTo((String) entry.productId) == 0) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The method must be non-empty. A body is allowed only when permitsRequestBody accepts the method, and the
     * five listed methods require one. Both values are stored only after all checks pass.
     */
    public void setMethod(String method, RequestBody body) {
        if (method == null) {
            throw new NullPointerException("method == null");
        }
        if (method.length() == 0) {
            throw new IllegalArgumentException("method.length() == 0");
        }
        if (body != null && !HttpMethod.permitsRequestBody(method)) {
            throw new IllegalArgumentException("method " + method + " must not have a request body.");
        }
        // Exactly these five methods count as needing a body; any other method passes with a null
        // body, e.g. ("GET", null) is accepted while ("POST", null) throws.
        if (body == null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT"))) {
            throw new IllegalArgumentException("method " + method + " must have a request body.");
        }
        this.client = method;
        this.holder = body;
    }

    /**
     * Results with a non-zero response code are dropped silently, so products keep whatever
     * details they had before.
     */
    public void onProductDetailsResponse(BillingResult billingResult, ArrayList<ProductListing> detailsList) {
        if (billingResult.responseCode != 0) {
            return;
        }
        // The shared product array is the lock, so two detail responses cannot interleave while
        // attaching listings.
        synchronized ((ProductEntry[]) this.context) {
            int size = detailsList.size();
            boolean updated = false;
            int index = 0;
            while (index < size) {
                Object item = detailsList.get(index);
                index++;
                ProductListing listing = (ProductListing) item;
                // Listings for IDs not in the product table are skipped. Only matches set
                // `updated`, and MainActivity is notified only when at least one product received
                // details.
                ProductEntry entry = findProduct(listing.productId);
                if (entry != null) {
                    entry.details = listing;
                    updated = true;
                }
            }
            MainActivity mainActivity = (MainActivity) this.owner;
            if (mainActivity != null && updated) {
                // notifyPhotoSources runs directly on the main thread and is otherwise posted via
                // runOnUiThread, so MainActivity is only touched on its UI thread.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    mainActivity.notifyPhotoSources();
                } else {
                    mainActivity.runOnUiThread(new MainActivityRunnable(mainActivity, 2));
                }
            }
        }
    }

    /**
     * A success with a purchase list goes to processPurchases with no owned-ID list, so no product
     * is revoked from this path. Every other case, including success with a null list, is reported
     * to MainActivity against the product ID that launchBillingFlow saved.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        int responseCode = billingResult.responseCode;
        if (responseCode == 0 && list != null) {
            processPurchases(list, null);
            return;
        }
        AppPreferences prefs = (AppPreferences) this.storage;
        // Reads the ID saved just before the billing flow was launched. The default is an empty
        // string, so a missing entry yields "" rather than null and is still dispatched.
        String productId = ((SharedPreferences) prefs.preferences).getString("lightersimulator.billing.currentourchaseID", "");
        MainActivity mainActivity = (MainActivity) this.owner;
        if (!(mainActivity == null || productId == null)) {
            mainActivity.dispatchPurchaseResult(responseCode, productId);
        }
        // In Play Billing's response codes, 1 is user cancellation and 7 is item already owned. A
        // cancel clears that product's pending flag, and "already owned" triggers a fresh purchase
        // query to restore ownership.
        if (responseCode != 1) {
            if (responseCode == 7) {
                queryInAppPurchases();
            }
        } else if (!(productId == null || productId.isEmpty())) {
            ProductEntry findProduct = findProduct(productId);
            if (findProduct != null) {
                findProduct.setPending(prefs, false);
            }
        }
    }

    /**
     * Kind 2 only. Each call builds a new DefaultScheduler from the current provider values.
     */
    @Override
    public Object get() {
        // Argument order matches the kind 2 constructor's field mapping: context executor, client
        // backend registry, owner work scheduler, holder event store, storage synchronization
        // guard.
        return new DefaultScheduler(
                (Executor) ((ValueProvider) this.context).get(),
                (BackendRegistry) ((ValueProvider) this.client).get(),
                (WorkScheduler) ((BoundProvider) this.owner).get(),
                (EventStore) ((ValueProvider) this.holder).get(),
                (SynchronizationGuard) ((ValueProvider) this.storage).get());
    }

    /**
     * Passes the owned-ID list from the constructor, so products owned before but missing from
     * this query are revoked. A non-zero response changes nothing.
     */
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        if (billingResult.responseCode == 0) {
            processPurchases(list, (List) this.holder);
        }
    }

    /**
     * First pass handles each purchase's products and records every ID seen in hashSet, whatever
     * its state or verification result. Second pass, only when consumedList is given, revokes
     * table products on that list that no purchase mentioned.
     */
    public void processPurchases(List purchases, List consumedList) {
        HashSet hashSet = new HashSet();
        Iterator it = purchases.iterator();
        AppPreferences prefs;
        while (true) {
            boolean hasNext = it.hasNext();
            // prefs is assigned before the break test so it is still set after the loop, where the
            // revocation pass uses it.
            prefs = (AppPreferences) this.storage;
            if (!hasNext) {
                break;
            }
            Purchase purchase = (Purchase) it.next();
            // A purchase with an empty product list is skipped entirely, so none of its IDs reach
            // hashSet.
            if (purchase.a().size() > 0) {
                JSONObject jSONObject = purchase.c;
                // Only purchaseState 4 maps to state 2. Any other value, or a missing field
                // (defaulting to 1), maps to state 1. For example 0 gives 1 and 4 gives 2.
                int state = jSONObject.optInt("purchaseState", 1) != 4 ? 1 : 2;
                ArrayList products = purchase.a();
                int size = products.size();
                for (int index = 0; index < size; index++) {
                    String productId = (String) products.get(index);
                    hashSet.add(productId);
                    ProductEntry findProduct = findProduct(productId);
                    // IDs outside the product table stay in hashSet, which keeps them from
                    // revocation, but are otherwise ignored.
                    if (findProduct == null) {
                        continue;
                    }
                    boolean consumable = findProduct.consumable;
                    if (state == 1) {
                        String originalJson = purchase.a;
                        boolean verified;
                        // Verification needs non-empty originalJson and signature. Any failure,
                        // including a bad signature, leaves verified false and skips the product,
                        // with nothing consumed, acknowledged or granted.
                        if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty("YOUR_LICENSE_PUBLIC_KEY")) {
                            String signature = purchase.b;
                            if (!TextUtils.isEmpty(signature)) {
                                // Checks the purchase signature against the app's public key
                                try {
                                    PublicKey key = e_2.o();
                                    Boolean valid;
                                    decode: {
                                        byte[] signatureBytes;
                                        try {
                                            // Base64 flag 0 is DEFAULT. Malformed text throws
                                            // IllegalArgumentException, which counts as an invalid
                                            // signature through the labelled break.
                                            signatureBytes = Base64.decode(signature, 0);
                                        } catch (IllegalArgumentException e) {
                                            valid = Boolean.FALSE;
                                            break decode;
                                        }
                                        try {
                                            // RSA with SHA-1 over the bytes of originalJson in the
                                            // platform default charset. A missing algorithm is
                                            // rethrown unchecked, while a bad key or signature
                                            // simply counts as invalid.
                                            Signature instance = Signature.getInstance("SHA1withRSA");
                                            instance.initVerify(key);
                                            instance.update(originalJson.getBytes());
                                            valid = !instance.verify(signatureBytes) ? Boolean.FALSE : Boolean.TRUE;
                                        } catch (NoSuchAlgorithmException e) {
                                            throw new RuntimeException(e);
                                        } catch (InvalidKeyException | SignatureException e) {
                                            valid = Boolean.FALSE;
                                        }
                                    }
                                    verified = valid;
                                } catch (IOException e) {
                                    verified = false;
                                }
                            } else {
                                verified = false;
                            }
                        } else {
                            verified = false;
                        }
                        if (!verified) {
                            continue;
                        }
                        BillingParams billingParams = (BillingParams) this.client;
                        // Consumable products are consumed on every verified purchase. The token
                        // comes from "token", falling back to "purchaseToken". The entry is then
                        // updated through PurchaseCallback once the consume answers.
                        if (consumable) {
                            String optString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
                            if (optString == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            ConsumeParams consumeParams = new ConsumeParams(15, false);
                            consumeParams.value = optString;
                            PurchaseCallback callback = new PurchaseCallback(this, findProduct);
                            // A disconnected client fails the consume at once. Otherwise the task
                            // is given 30000 ms with a TimeoutCallback. A null future from submit
                            // means it could not be scheduled, and the service error result goes
                            // to the callback.
                            if (!billingParams.isReady()) {
                                MessageBar logger = billingParams.logger;
                                BillingResult billingResult = BillingResults.SERVICE_DISCONNECTED;
                                logger.logFailure(e_2.D(2, 4, billingResult));
                                callback.onConsumeResponse(billingResult);
                            } else if (billingParams.submit(new BillingTask(billingParams, consumeParams, callback, 3), 30000L, new TimeoutCallback(billingParams, callback, consumeParams), billingParams.callbackHandler()) == null) {
                                BillingResult errorResult = billingParams.serviceErrorResult();
                                billingParams.logger.logFailure(e_2.D(25, 4, errorResult));
                                callback.onConsumeResponse(errorResult);
                            }
                        } else if (!jSONObject.optBoolean("acknowledged", true)) {
                            String optString2 = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
                            if (optString2 == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            TokenRequest tokenRequest = new TokenRequest(14);
                            tokenRequest.token = optString2;
                            PurchaseCallback callback2 = new PurchaseCallback(this, findProduct);
                            // Each early exit (disconnected, empty token, API level 9 unsupported,
                            // scheduling failure) logs and calls onAcknowledgeResponse without a
                            // result, so the callback cannot tell these cases apart.
                            if (!billingParams.isReady()) {
                                billingParams.logger.logFailure(e_2.D(2, 3, BillingResults.SERVICE_DISCONNECTED));
                                callback2.onAcknowledgeResponse();
                            } else if (TextUtils.isEmpty((String) tokenRequest.token)) {
                                zzb.e("BillingClient", "Please provide a valid purchase token.");
                                billingParams.logger.logFailure(e_2.D(26, 3, BillingResults.INVALID_PURCHASE_TOKEN));
                                callback2.onAcknowledgeResponse();
                            } else if (!billingParams.api9Supported) {
                                billingParams.logger.logFailure(e_2.D(27, 3, BillingResults.FEATURE_NOT_SUPPORTED));
                                callback2.onAcknowledgeResponse();
                            } else if (billingParams.submit(new BillingTask(billingParams, tokenRequest, callback2, 1), 30000L, new TimeoutCallback(billingParams, 12, callback2), billingParams.callbackHandler()) == null) {
                                BillingResult errorResult = billingParams.serviceErrorResult();
                                billingParams.logger.logFailure(e_2.D(25, 3, errorResult));
                                callback2.onAcknowledgeResponse();
                            }
                        } else if (!findProduct.isPurchased(prefs)) {
                            markPending(findProduct);
                        }
                    } else if (state == 2) {
                        findProduct.setPurchased(prefs, false);
                        findProduct.setPending(prefs, true);
                        MainActivity mainActivity = (MainActivity) this.owner;
                        if (mainActivity != null) {
                            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                                if (!mainActivity.isFinishing()) {
                                    Toast.makeText(mainActivity, R.string.your_transaction_was_successful_, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                mainActivity.runOnUiThread(new MainActivityRunnable(mainActivity, productId));
                            }
                        }
                    } else {
                        findProduct.setPending(prefs, false);
                        if (!consumable) {
                            findProduct.setPurchased(prefs, false);
                            MainActivity mainActivity2 = (MainActivity) this.owner;
                            if (mainActivity2 != null) {
                                mainActivity2.dispatchPurchaseResult(1, productId);
                            }
                        }
                    }
                }
            }
        }
        // Revokes owned products absent from this result. For example, owned ["a","b"] with
        // purchases mentioning only "a" makes "b" non-pending, and if "b" is non-consumable,
        // unpurchased with result code 1 sent to MainActivity.
        if (consumedList != null) {
            Iterator consumedIterator = consumedList.iterator();
            while (consumedIterator.hasNext()) {
                String ownedId = (String) consumedIterator.next();
                if (!hashSet.contains(ownedId)) {
                    ProductEntry entry = findProduct(ownedId);
                    if (entry != null) {
                        entry.setPending(prefs, false);
                        if (!entry.consumable) {
                            entry.setPurchased(prefs, false);
                            MainActivity mainActivity3 = (MainActivity) this.owner;
                            if (mainActivity3 != null) {
                                mainActivity3.dispatchPurchaseResult(1, ownedId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Despite its name, this grants the product: it records purchased and clears pending, and
     * tells MainActivity whether the product had been pending beforehand.
     */
    public void markPending(ProductEntry varScope) {
        AppPreferences prefs = (AppPreferences) this.storage;
        String pendingKey = androidx.viewpager2.adapter.a_2.k(new StringBuilder(), (String) varScope.productId, "_pending");
        // The old "<productId>_pending" value must be read before setPending(false) overwrites it,
        // or MainActivity would always be told the purchase was not pending.
        boolean wasPending = ((SharedPreferences) prefs.preferences).getBoolean(pendingKey, false);
        varScope.setPurchased(prefs, true);
        varScope.setPending(prefs, false);
        MainActivity mainActivity = (MainActivity) this.owner;
        if (mainActivity != null) {
            String productId = (String) varScope.productId;
            // onProductPurchased runs directly on the main thread; elsewhere the same call is
            // posted as a DispatchRunnable.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                mainActivity.onProductPurchased(productId, wasPending);
                return;
            }
            mainActivity.runOnUiThread(new DispatchRunnable(0, mainActivity, productId, wasPending));
        }
    }

    /**
     * Returns false without side effects when the client is not ready, the product is unknown or
     * its details have not arrived. A true result only means the purchase screen was started; the
     * outcome arrives later as a purchase update.
     */
    public boolean launchBillingFlow(FragmentActivity baseActivity, String productId) {
        BillingParams billingParams = (BillingParams) this.client;
        if (!billingParams.isReady()) {
            return false;
        }
        ProductEntry findProduct = findProduct(productId);
        if (findProduct == null) {
            return false;
        }
        ProductListing listing = (ProductListing) findProduct.details;
        if (listing == null) {
            return false;
        }
        ArrayList paramsList = new ArrayList();
        MessageBar paramsBuilder = new MessageBar(20, false);
        paramsBuilder.product = listing;
        // Only the product's one-time offer supplies a token. A product without one leaves
        // offerToken null and throws at the check below, instead of returning false.
        if (listing.oneTimeOffer() != null) {
            listing.oneTimeOffer().getClass();
            paramsBuilder.offerToken = listing.oneTimeOffer().offerToken;
        }
        if (((ProductListing) paramsBuilder.product) == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (((String) paramsBuilder.offerToken) == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
        }
        paramsList.add(new ProductParams(paramsBuilder));
        // Only one product is placed in the list, so the same-type and same-package checks compare
        // that entry with itself.
        ArrayList allParams = new ArrayList(paramsList);
        boolean isEmpty = allParams.isEmpty();
        if (isEmpty) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        ProductParams firstEntry = (ProductParams) allParams.get(0);
        for (int index = 0; index < allParams.size(); index++) {
            ProductParams params = (ProductParams) allParams.get(index);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (index != 0) {
                ProductListing details = params.details;
                if (!details.productType.equals(firstEntry.details.productType) && !details.productType.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
        }
        String packageName = firstEntry.details.json.optString("packageName");
        Iterator it = allParams.iterator();
        while (it.hasNext()) {
            ProductParams params = (ProductParams) it.next();
            if (!firstEntry.details.productType.equals("play_pass_subs") && !params.details.productType.equals("play_pass_subs") && !packageName.equals(params.details.json.optString("packageName"))) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }
        FlowParams flowParams = new FlowParams();
        // True when the first product's JSON has a non-empty "packageName"; this later requires
        // extra-params support from the client.
        flowParams.hasPackageName = !isEmpty && !((ProductParams) allParams.get(0)).details.json.optString("packageName").isEmpty();
        boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
        boolean noExternalId = TextUtils.isEmpty(null);
        if (hasOldPurchase && !noExternalId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        flowParams.updateParams = new UpdateParams(29);
        flowParams.skuDetails = new ArrayList();
        flowParams.productParams = zzaf.o(allParams);
        // The product ID is saved before launching so that onPurchasesUpdated can credit a cancel
        // or error to this product; each launch overwrites the previous ID.
        AppPreferences.getInstance(baseActivity).putString("lightersimulator.billing.currentourchaseID", productId);
        BillingParams billingParams2 = (BillingParams) this.client;
        BillingResult result;
        launch: {
            // Without a registered purchase listener the result is LISTENER_MISSING. It is only
            // logged, and deliverResult is not called on this path.
            if (billingParams2.broadcastManager != null && ((BillingReceiver) billingParams2.broadcastManager.receiver).listener != null) {
                if (!billingParams2.isReady()) {
                    result = BillingResults.SERVICE_DISCONNECTED;
                    billingParams2.logger.logFailure(e_2.D(2, 2, result));
                    billingParams2.deliverResult(result);
                } else {
                    ArrayList skuDetails = new ArrayList();
                    skuDetails.addAll((ArrayList) flowParams.skuDetails);
                    zzaf productParams = (zzaf) flowParams.productParams;
                    Iterator skuIterator = skuDetails.iterator();
                    if ((skuIterator.hasNext() ? skuIterator.next() : null) != null) {
                        throw new ClassCastException();
                    }
                    Iterator paramsIterator = productParams.iterator();
                    ProductParams firstParams = (ProductParams) (paramsIterator.hasNext() ? paramsIterator.next() : null);
                    ProductListing firstDetails = firstParams.details;
                    String firstProductId = firstDetails.productId;
                    String productType = firstDetails.productType;
                    // Capability checks run in order: subscriptions for "subs" products, extra
                    // params when a package name is present, multi-item, then ProductDetails
                    // support. The first failure logs, delivers its result and ends the launch.
                    if (productType.equals("subs") && !billingParams2.subscriptionsSupported) {
                        zzb.e("BillingClient", "Current client doesn't support subscriptions.");
                        result = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                        billingParams2.logger.logFailure(e_2.D(9, 2, result));
                        billingParams2.deliverResult(result);
                    } else {
                        ((UpdateParams) flowParams.updateParams).getClass();
                        if (flowParams.hasPackageName && !billingParams2.extraParamsSupported) {
                            zzb.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                            billingParams2.logger.logFailure(e_2.D(18, 2, result));
                            billingParams2.deliverResult(result);
                        } else if (skuDetails.size() > 1 && !billingParams2.multiItemSupported) {
                            zzb.e("BillingClient", "Current client doesn't support multi-item purchases.");
                            result = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                            billingParams2.logger.logFailure(e_2.D(19, 2, result));
                            billingParams2.deliverResult(result);
                        } else if (!productParams.isEmpty() && !billingParams2.productDetailsSupported) {
                            zzb.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            result = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                            billingParams2.logger.logFailure(e_2.D(20, 2, result));
                            billingParams2.deliverResult(result);
                        } else {
                            Future future;
                            int errorCode;
                            // Clients with extra-params support get a full request bundle through
                            // LaunchFlowTask; others fall back to a plain BillingTask carrying
                            // only product ID and type.
                            if (billingParams2.extraParamsSupported) {
                                boolean pendingPurchases = billingParams2.api9Supported;
                                boolean alternativeBilling = billingParams2.alternativeBillingEnabled;
                                String libraryVersion = billingParams2.libraryVersion;
                                Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                ((UpdateParams) flowParams.updateParams).getClass();
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountId", null);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("obfuscatedProfileId", null);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                }
                                ((UpdateParams) flowParams.updateParams).getClass();
                                if (!TextUtils.isEmpty(null)) {
                                    ((UpdateParams) flowParams.updateParams).getClass();
                                    bundle.putString("oldSkuPurchaseToken", null);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("oldSkuPurchaseId", null);
                                }
                                ((UpdateParams) flowParams.updateParams).getClass();
                                if (!TextUtils.isEmpty(null)) {
                                    ((UpdateParams) flowParams.updateParams).getClass();
                                    bundle.putString("originalExternalTransactionId", null);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("paymentsPurchaseParams", null);
                                }
                                // Pending purchases are enabled whenever the client supports API
                                // level 9, and alternative billing whenever it is enabled on the
                                // client.
                                if (pendingPurchases) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                if (alternativeBilling) {
                                    bundle.putBoolean("enableAlternativeBilling", true);
                                }
                                // Gathers one offer token per product, plus details tokens and
                                // serialized doc IDs when present. Products after the first go
                                // into additionalSkus. With the single product here,
                                // additionalSkus is empty and left out of the bundle.
                                if (skuDetails.isEmpty()) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                    ArrayList<String> detailsTokens = new ArrayList<>();
                                    ArrayList<String> offerTokens = new ArrayList<>();
                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                    for (int index = 0; index < productParams.size(); index++) {
                                        ProductParams params = (ProductParams) productParams.get(index);
                                        ProductListing details = params.details;
                                        if (!details.detailsToken.isEmpty()) {
                                            detailsTokens.add(details.detailsToken);
                                        }
                                        offerTokens.add(params.offerToken);
                                        if (!TextUtils.isEmpty(details.serializedDocId)) {
                                            serializedDocIds.add(details.serializedDocId);
                                        }
                                        if (index > 0) {
                                            additionalSkus.add(((ProductParams) productParams.get(index)).details.productId);
                                            additionalSkuTypes.add(((ProductParams) productParams.get(index)).details.productType);
                                        }
                                    }
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                    if (!detailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                    }
                                    if (!serializedDocIds.isEmpty()) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                    }
                                    if (!additionalSkus.isEmpty()) {
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                } else {
                                    ArrayList<String> detailsTokens = new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    Iterator skuIterator2 = skuDetails.iterator();
                                    if (skuIterator2.hasNext()) {
                                        throw androidx.viewpager2.adapter.a_2.f(skuIterator2);
                                    }
                                    if (!detailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                    }
                                    if (skuDetails.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skuDetails.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetails.size() - 1);
                                        if (1 < skuDetails.size()) {
                                            skuDetails.get(1).getClass();
                                            throw new ClassCastException();
                                        }
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                }
                                // The offer token list is always added on the branch above. A
                                // client that cannot take offer tokens therefore fails here with
                                // OFFER_TOKENS_NOT_SUPPORTED before anything is submitted.
                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingParams2.offerTokensSupported) {
                                    result = BillingResults.OFFER_TOKENS_NOT_SUPPORTED;
                                    billingParams2.logger.logFailure(e_2.D(21, 2, result));
                                    billingParams2.deliverResult(result);
                                    break launch;
                                }
                                boolean hasSkuPackage;
                                if (!TextUtils.isEmpty(firstParams.details.json.optString("packageName"))) {
                                    bundle.putString("skuPackageName", firstParams.details.json.optString("packageName"));
                                    hasSkuPackage = true;
                                } else {
                                    hasSkuPackage = false;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountName", null);
                                }
                                // A PROXY_PACKAGE extra on the launching activity's intent is
                                // forwarded with that package's version name. An uninstalled
                                // package is reported as "package not found" instead of failing.
                                Intent intent = baseActivity.getIntent();
                                if (intent == null) {
                                    zzb.e("BillingClient", "Activity's intent is null.");
                                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                    String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", stringExtra);
                                    try {
                                        bundle.putString("proxyPackageVersion", billingParams2.appContext.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException unused) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // For example, without ProductDetails support but with API 15
                                // support and a non-empty package name, the value is 15. Without a
                                // package name it drops to 9 if API 9 is supported, otherwise 6.
                                int apiVersion = billingParams2.productDetailsSupported && !productParams.isEmpty() ? 17
                                        : billingParams2.api15Supported && hasSkuPackage ? 15 : billingParams2.api9Supported ? 9 : 6;
                                // Runs on the UI handler with a 5000 ms limit and no timeout
                                // callback; errorCode (78 here, 80 for the legacy path) is only
                                // used when logging a failed response without a bundle.
                                future = billingParams2.submit(new LaunchFlowTask(billingParams2, apiVersion, firstProductId, productType, flowParams, bundle), 5000L, null, billingParams2.uiHandler);
                                errorCode = 78;
                            } else {
                                future = billingParams2.submit(new BillingTask(billingParams2, firstProductId, productType, 0), 5000L, null, billingParams2.uiHandler);
                                errorCode = 80;
                            }
                            try {
                                if (future == null) {
                                    result = BillingResults.SERVICE_DISCONNECTED;
                                    billingParams2.logger.logFailure(e_2.D(25, 2, result));
                                    billingParams2.deliverResult(result);
                                    break launch;
                                }
                                // The calling thread blocks for up to 5000 ms waiting for the
                                // buy-intent bundle; a timeout or cancellation becomes
                                // SERVICE_TIMEOUT below.
                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = zzb.a(response, "BillingClient");
                                String debugMessage = zzb.c(response, "BillingClient");
                                if (responseCode != 0) {
                                    zzb.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    BillingResult errorResult = BillingResults.of(responseCode, debugMessage);
                                    // A failure that came with a response bundle is logged with
                                    // 23; errorCode is used only when the bundle is null.
                                    billingParams2.logger.logFailure(e_2.D(response != null ? 23 : errorCode, 2, errorResult));
                                    billingParams2.deliverResult(errorResult);
                                    result = errorResult;
                                    break launch;
                                }
                                // The buy intent is wrapped in ProxyBillingActivity, started from
                                // the caller's activity.
                                Intent intent2 = new Intent(baseActivity, ProxyBillingActivity.class);
                                intent2.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                baseActivity.startActivity(intent2);
                            } catch (TimeoutException | CancellationException e) {
                                zzb.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                result = BillingResults.SERVICE_TIMEOUT;
                                billingParams2.logger.logFailure(e_2.D(4, 2, result));
                                billingParams2.deliverResult(result);
                                break launch;
                            } catch (Exception e) {
                                zzb.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                result = BillingResults.SERVICE_DISCONNECTED;
                                billingParams2.logger.logFailure(e_2.D(5, 2, result));
                                billingParams2.deliverResult(result);
                                break launch;
                            }
                            result = BillingResults.OK;
                        }
                    }
                }
            } else {
                result = BillingResults.LISTENER_MISSING;
                billingParams2.logger.logFailure(e_2.D(12, 2, result));
            }
        }
        // True only when the launch reached startActivity; every other path leaves a non-zero
        // result.
        return result.responseCode == 0;
    }

    /**
     * Does nothing at all when the client is not ready. Otherwise it schedules a purchase query
     * with this object as receiver and a 30000 ms TimeoutTask.
     */
    public void queryInAppPurchases() {
        BillingParams billingParams = (BillingParams) this.client;
        if (billingParams.isReady()) {
            if (!billingParams.isReady()) {
                MessageBar logger = billingParams.logger;
                BillingResult billingResult = BillingResults.SERVICE_DISCONNECTED;
                logger.logFailure(e_2.D(2, 9, billingResult));
                com.google.android.gms.internal.play_billing.b_2 ignored = zzaf.b;
                onQueryPurchasesResponse(billingResult, com.google.android.gms.internal.play_billing.e_2.e);
                return;
            }
            if (TextUtils.isEmpty("inapp")) {
                zzb.e("BillingClient", "Please provide a valid product type.");
                MessageBar logger = billingParams.logger;
                BillingResult typeResult = BillingResults.INVALID_PRODUCT_TYPE;
                logger.logFailure(e_2.D(50, 9, typeResult));
                com.google.android.gms.internal.play_billing.b_2 ignored = zzaf.b;
                onQueryPurchasesResponse(typeResult, com.google.android.gms.internal.play_billing.e_2.e);
                return;
            }
            // A null future means the query could not be scheduled. The error result reaches
            // onQueryPurchasesResponse, but it ignores non-zero codes, so this failure is only
            // logged.
            if (billingParams.submit(new BackgroundTask(billingParams, 1, this), 30000L, new TimeoutTask(billingParams, this, 0), billingParams.callbackHandler()) == null) {
                BillingResult errorResult = billingParams.serviceErrorResult();
                billingParams.logger.logFailure(e_2.D(25, 9, errorResult));
                com.google.android.gms.internal.play_billing.b_2 ignored = zzaf.b;
                onQueryPurchasesResponse(errorResult, com.google.android.gms.internal.play_billing.e_2.e);
            }
        }
    }

    /**
     * Kind 4 only: removes every header with this name from the builder.
     */
    public void forwardMessage(String name) {
        ((Headers.Builder) this.owner).removeAll(name);
    }

    /**
     * Stores the rect size as the crop aspect before capturing, e.g. a 300×200 rect saves
     * SHARED_CROPX 300 and SHARED_CROPY 200. startCrop later reads them as aspectX and aspectY.
     * The result arrives at the activity under request code 346.
     */
    public void startCameraCapture(Rect rect) {
        LighterActivity lighterActivity = (LighterActivity) this.context;
        int width = rect.width();
        AppPreferences prefs = (AppPreferences) this.storage;
        prefs.putInt(width, "SHARED_CROPX");
        prefs.putInt(rect.height(), "SHARED_CROPY");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            File createImageFile = createImageFile();
            // The photo's absolute path is kept in preferences, outside this object, so it can
            // still be found after the camera activity returns.
            prefs.putString("lightersimulator.Lighter.cameraCapturedPath", createImageFile.getAbsolutePath());
            intent.putExtra("output", Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(lighterActivity, lighterActivity.getPackageName() + ".fileprovider", createImageFile)
                    : Uri.fromFile(createImageFile));
            intent.addFlags(2);
            intent.addFlags(1);
            lighterActivity.startActivityForResult(intent, 346);
        } catch (Exception unused) {
            Toast.makeText(lighterActivity, R.string.toast_1, Toast.LENGTH_SHORT).show();
            LighterMenuController lighterMenuController = (LighterMenuController) this.client;
            if (lighterMenuController != null) {
                lighterMenuController.showMaxLightersToast();
            }
        }
    }

    /**
     * Saves the crop aspect the same way as camera capture and asks for an image under request
     * code 345. When no app handles PICK, it falls back to a GET_CONTENT chooser for the same
     * request code.
     */
    public void startImagePick(Rect rect) {
        LighterActivity lighterActivity = (LighterActivity) this.context;
        int width = rect.width();
        AppPreferences prefs = (AppPreferences) this.storage;
        prefs.putInt(width, "SHARED_CROPX");
        prefs.putInt(rect.height(), "SHARED_CROPY");
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            lighterActivity.startActivityForResult(intent, 345);
        } catch (ActivityNotFoundException unused) {
            Intent intent2 = new Intent();
            intent2.setType("image/*");
            intent2.setAction("android.intent.action.GET_CONTENT");
            lighterActivity.startActivityForResult(Intent.createChooser(intent2, null), 345);
        }
    }

    /**
     * A null or empty path only shows a toast. Otherwise the crop activity gets the saved aspect,
     * defaulting to 1:1 if none was stored, and the rotation only when non-zero. It is started
     * with request code 21.
     */
    public void startCrop(int rotation, String imagePath) {
        LighterActivity lighterActivity = (LighterActivity) this.context;
        if (imagePath == null || imagePath.length() == 0) {
            Toast.makeText(lighterActivity, R.string.toast_2, Toast.LENGTH_SHORT).show();
            LighterMenuController lighterMenuController = (LighterMenuController) this.client;
            if (lighterMenuController != null) {
                lighterMenuController.showMaxLightersToast();
                return;
            }
            return;
        }
        Intent intent = new Intent(lighterActivity, CropImage.class);
        intent.putExtra("image-path", imagePath);
        intent.putExtra("scale", true);
        intent.putExtra("crop-fit_image", true);
        AppPreferences prefs = (AppPreferences) this.storage;
        intent.putExtra("aspectX", ((SharedPreferences) prefs.preferences).getInt("SHARED_CROPX", 1));
        intent.putExtra("aspectY", ((SharedPreferences) prefs.preferences).getInt("SHARED_CROPY", 1));
        if (rotation != 0) {
            intent.putExtra("orientation_in_degrees", rotation);
        }
        try {
            lighterActivity.startActivityForResult(intent, 21);
        } catch (Exception unused) {
            Toast.makeText(lighterActivity, R.string.toast_2, Toast.LENGTH_SHORT).show();
            LighterMenuController lighterMenuController2 = (LighterMenuController) this.client;
            if (lighterMenuController2 != null) {
                lighterMenuController2.showMaxLightersToast();
            }
        }
    }

    /**
     * Kind 4 tag map: a null value removes the tag for that class. The first put replaces the
     * shared immutable empty map with a LinkedHashMap that keeps insertion order. cls.cast throws
     * ClassCastException when obj is not of that type.
     */
    public void putTyped(Object obj, Class cls) {
        if (cls == null) {
            throw new NullPointerException("type == null");
        }
        if (obj == null) {
            ((Map) this.storage).remove(cls);
            return;
        }
        if (((Map) this.storage).isEmpty()) {
            this.storage = new LinkedHashMap();
        }
        ((Map) this.storage).put(cls, cls.cast(obj));
    }

    public void setWebSocketUrl(String url) {
        String httpUrl;
        if (url == null) {
            throw new NullPointerException("url == null");
        }
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            httpUrl = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            httpUrl = "https:" + url.substring(4);
        } else {
            httpUrl = url;
        }
        this.context = HttpUrl.get(httpUrl);
    }


    @Override
    public String toString() {
        // Only kind 3 has a custom text. Each certificate list becomes a bracketed group of quoted
        // Base64 strings, e.g. "mCertificates: [ "AAE=" ]}" for a single two-byte certificate.
        // Every other kind uses Object.toString.
        switch (this.kind) {
            case 3:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("FontRequest {mProviderAuthority: " + ((String) this.context) + ", mProviderPackage: " + ((String) this.client) + ", mQuery: " + ((String) this.owner) + ", mCertificates:");
                for (int i = 0; i < ((List) this.holder).size(); i++) {
                    sb2.append(" [");
                    List list = (List) ((List) this.holder).get(i);
                    for (int j = 0; j < list.size(); j++) {
                        sb2.append(" \"");
                        sb2.append(Base64.encodeToString((byte[]) list.get(j), 0));
                        sb2.append("\"");
                    }
                    sb2.append(" ]");
                }
                sb2.append("}");
                sb2.append("mCertificatesArray: 0");
                return sb2.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Kind 2: the providers are stored unresolved and are only read when get() builds each
     * scheduler.
     */
    public BillingController(ValueProvider executorProvider, ValueProvider backendProvider, BoundProvider workProvider, ValueProvider storeProvider, ValueProvider guardProvider) {
        this.kind = 2;
        this.context = executorProvider;
        this.client = backendProvider;
        this.owner = workProvider;
        this.holder = storeProvider;
        this.storage = guardProvider;
    }

    /**
     * Kind 1: client is left null, so the menu-controller calls after a failed capture or crop are
     * skipped until it is assigned.
     */
    public BillingController(LighterActivity lighterActivity, AppPreferences prefs) {
        this.kind = 1;
        this.context = lighterActivity;
        this.storage = prefs;
        this.owner = new tasks.TaskQueue(9);
        this.holder = new messages.MessageProgressDialog(lighterActivity, null, 1);
    }

    /**
     * Kind 0: builds the two-entry product table from LighterConfig.purchaseIds, and keeps the
     * owned IDs for revocation. A null array becomes an empty list, so nothing is revoked. owner
     * is not set here, so MainActivity callbacks stay skipped until it is assigned.
     */
    public BillingController(MainActivity mainActivity, String[] ownedIds) {
        this.kind = 0;
        String[] purchaseIds = LighterConfig.purchaseIds;
        this.context = new ProductEntry[]{new ProductEntry(purchaseIds[0], true), new ProductEntry(purchaseIds[1], false)};
        this.storage = AppPreferences.getInstance(mainActivity);
        this.holder = ownedIds == null ? new ArrayList() : Arrays.asList(ownedIds);
        // BillingParams is created last and receives this object, after the product table,
        // preferences and owned IDs it may need are already in place.
        this.client = new BillingParams(mainActivity, this);
    }

    /**
     * Kind 3: the getClass calls act as null checks on authority, package name and certificate
     * list; query is stored unchecked. storage gets an identifier such as "a-b-q" for authority
     * "a", package "b", query "q".
     */
    public BillingController(String authority, String packageName, String query, List list) {
        this.kind = 3;
        authority.getClass();
        this.context = authority;
        packageName.getClass();
        this.client = packageName;
        this.owner = query;
        list.getClass();
        this.holder = list;
        this.storage = new StringBuilder(authority).append("-").append(packageName).append("-").append(query).toString();
    }

    /**
     * Kind 4 default: method GET, the shared empty tag map that putTyped replaces on first use,
     * and a fresh header builder.
     */
    public BillingController() {
        this.kind = 4;
        this.storage = Collections.EMPTY_MAP;
        this.client = "GET";
        this.owner = new Headers.Builder();
    }
}
