/*
 * Lets one object, kept in target, act for many unrelated callback and factory interfaces: billing
 * product queries, OkHttp and Retrofit callbacks, a Gson body converter, Glide-style loader and
 * fetcher factories, WebView provider delegation, drawer and pager accessibility actions, a
 * GifHeaderParser pool, cache key digests and a few small helpers. A constructor sets tag and
 * target together, and most methods then cast target to the type they need without checking it.
 * Calling a method on an instance built for another role fails with a ClassCastException. Where
 * one interface method serves two roles (perform, the Retrofit callbacks, createProvider), tag
 * picks the branch, so the tag, the target type and the methods a caller uses must agree.
 */
package app.billing

import accessibility.ViewCommand
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import purchasing.BillingParams as BillingClientCore
import purchasing.BillingResult as BillingOutcome
import purchasing.BillingResults
import billingclient.ProductEntry
import purchasing.BillingTask as QueryTask
import purchasing.TimeoutTask
import billingparams.ProductQueryParams
import cachekeys.CacheKeyUpdater
import app.callbacks.UiUpdateTask
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.api.internal.zaca
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.internal.play_billing.zzaf
import com.google.android.gms.internal.play_billing.zzb
import android.webkit.WebView
import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment
import com.selvaren.lightersimulatorwithconcertmode.serverside.UploadCallback
import common.SharedHolder
import dependencies.InstanceFactory
import dependencies.ValueProvider
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager
import flame.IntervalLoader
import app.flame.LighterConfig
import gifparsing.GifHeaderParser
import hooks.ActionCallback
import okhttp3.Call as HttpCall
import okhttp3.Callback as HttpCallback
import okhttp3.Response as HttpResponse
import okhttp3.ResponseBody
import com.google.gson.internal.ObjectConstructor
import com.google.gson.JsonIOException as JsonIoError
import com.google.gson.Gson as JsonMapper
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import kotlinx.coroutines.CancellableContinuation
import loaders.AssetFetcherFactory
import loaders.AssetPathLoader
import loaders.ContentUriLoader
import loaders.Loader
import loaders.LoaderFactory
import loaders.MultiLoaderFactory
import loaders.UriFetcherFactory
import pageraccess.PageAccessibilityProvider
import protodsl.DslList
import retrofit2.Callback as CallCallback
import retrofit2.Converter
import java.util.concurrent.CompletableFuture as ResponseFuture
import retrofit2.Call as RestCall
import retrofit2.Response as RestResponse
import storeproto.ConfigBuilder
import storeproto.StoreConfig
import tasks.ValueTask
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import androidx.webkit.internal.WebViewProviderFactory
import widgetsupport.ItemCallback
import widgetsupport.ItemListener
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.EnumSet
import java.util.HashSet
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

class TaggedHolder : CallCallback<Any?>, HttpCallback, Converter<Any, Any?>, ViewCommand, ActionCallback, ValueProvider,
    UploadCallback, ObjectConstructor<Any>, androidx.activity.result.ActivityResultCallback, zaj, LoaderFactory,
    AssetFetcherFactory, UriFetcherFactory, ItemCallback, ItemListener, WebViewProviderFactory, CacheKeyUpdater {

    /**
     * The object every role works on. Tag 29 starts it as an 8-byte ByteBuffer and tag 21 as an
     * ArrayDeque. Other tags start it as null, or as whatever a constructor is given.
     */
    @JvmField
    var target: Any? = null

    // Selects which role this instance plays.
    @JvmField
    val tag: Int

    companion object {
        @JvmField
        var instance: TaggedHolder? = null
    }

    /**
     * Only tags 29 and 21 get a ready target: 29 gets a ByteBuffer of exactly one Long's size for
     * updateDigest, and 21 gets an empty deque used as the GifHeaderParser pool. Any other tag
     * leaves target null until it is assigned, as queryProductDetails does with tag 14.
     */
    constructor(tag: Int) {
        this.tag = tag

        target = when (this.tag) {
            29 -> ByteBuffer.allocate(8)
            21 -> ArrayDeque<Any>()
            else -> null
        }
    }

    /**
     * The caller must pair the tag with a matching target. For example, tag 2 needs a
     * CompletableFuture for the Retrofit callbacks, while another tag there needs a
     * CancellableContinuation.
     */
    constructor(t: Any?, tag: Int) {
        this.tag = tag
        this.target = t
    }

    /**
     * Mode 0 opens the activity's private preferences file under the fixed name shown;
     * saveInterstitialJsonTime writes to it.
     */
    constructor(activity: Activity) {
        this.tag = 1
        this.target = activity.getSharedPreferences("Ads.sharedName", 0)
    }

    /**
     * Only the adapter is kept, because convert needs nothing from the mapper.
     */
    constructor(mapper: JsonMapper, adapter: TypeAdapter<*>) {
        // convert casts target to TypeAdapter, so this is the only constructor that prepares that
        // role.
        this.tag = 5
        this.target = adapter
    }

    /**
     * Runs under the deque's lock and keeps at most 10 parsers. When 10 are already pooled, the
     * returned parser is not kept. Needs the tag 21 deque as target.
     */
    fun releaseObject(bArr: GifHeaderParser) {
        synchronized(target as ArrayDeque<*>) {
            if ((target as ArrayDeque<GifHeaderParser>).size < 10) {
                (target as ArrayDeque<GifHeaderParser>).offer(bArr)
            }
        }
    }

    /**
     * Never returns null: an empty pool yields a new parser. Only the poll holds the lock, so
     * building a new parser does not block other callers.
     */
    fun acquireObject(): GifHeaderParser {
        var poll: GifHeaderParser?

        synchronized(target as ArrayDeque<*>) {
            poll = (target as ArrayDeque<GifHeaderParser>).poll()
        }

        if (poll == null) {
            return GifHeaderParser()
        }

        return poll!!
    }

    /**
     * Tag 23 builds an asset loader from target's AssetManager, and every other tag builds a
     * content URI loader. Both get this instance as their factory, so target must match the chosen
     * branch.
     */
    override fun createProvider(handler: MultiLoaderFactory): Loader {
        return when (tag) {
            23 -> AssetPathLoader(target as AssetManager, 0, this)
            else -> ContentUriLoader(this)
        }
    }

    /**
     * Returns false when target's d field is null; otherwise it returns the result of d() on that
     * object.
     */
    fun isConnected(): Boolean {
        val connection: zaca? = (target as zabe).d
        return connection != null && connection.d()
    }

    /**
     * Only response code 0 proceeds. Any other code returns without querying products or
     * purchases.
     */
    fun queryProductDetails(billingResult: BillingOutcome) {
        val responseCode: Int = billingResult.responseCode
        val controller: BillingController = target as BillingController

        // Response code 0 means the billing setup succeeded.
        if (responseCode == 0) {
            val listener: Any? = controller.owner
            val productList: ArrayList<ProductEntry> = ArrayList<ProductEntry>()

            // Builds one inapp entry per configured purchase id, in list order. A null id throws
            // IllegalArgumentException, which ends the whole method, so purchases are not queried
            // either.
            for (j in LighterConfig.purchaseIds.indices) {
                val productBuilder: SharedHolder = SharedHolder(21, false)
                val str_product_id: String? = LighterConfig.purchaseIds[j]
                productBuilder.primary = str_product_id
                productBuilder.secondary = "inapp"
                if (str_product_id == null) {
                    throw java.lang.IllegalArgumentException("Product id must be provided.")
                }
                productList.add(ProductEntry(productBuilder))
            }
            // Its target is null until the product list is stored in it below, before it is
            // wrapped in the query params.
            val paramsHolder: TaggedHolder = TaggedHolder(14)
            // With no purchase ids configured this throws, so queryInAppPurchases is not reached.
            if (productList.isEmpty()) {
                throw java.lang.IllegalArgumentException("Product list cannot be empty.")
            }

            // Collects the distinct product types, skipping play_pass_subs. Two or more distinct
            // types throw, so one call cannot mix inapp and subscription products.
            val productTypes: HashSet<Any?> = HashSet<Any?>()
            val it: Iterator<ProductEntry> = productList.iterator()
            while (it.hasNext()) {
                val product: ProductEntry = it.next()
                if ("play_pass_subs" != product.productType) {
                    productTypes.add(product.productType)
                }
            }
            if (productTypes.size > 1) {
                throw java.lang.IllegalArgumentException("All products should be of the same product type.")
            }
            paramsHolder.target = zzaf.o(productList)
            val queryParams: ProductQueryParams = ProductQueryParams(paramsHolder)
            val billingClient: BillingClientCore = controller.client as BillingClientCore
            // Readiness is checked first, so a disconnected client reports SERVICE_DISCONNECTED
            // even if the feature is also unsupported. Each failure branch logs before it hands
            // the controller an empty list.
            if (!billingClient.isReady()) {
                val disconnected: BillingOutcome = BillingResults.SERVICE_DISCONNECTED
                billingClient.logger.logFailure(com.bumptech.glide.e_2.D(2, 7, disconnected))
                controller.onProductDetailsResponse(disconnected, ArrayList())
            } else if (!billingClient.productDetailsSupported) {
                zzb.e("BillingClient", "Querying product details is not supported.")
                val notSupported: BillingOutcome = BillingResults.FEATURE_NOT_SUPPORTED
                billingClient.logger.logFailure(com.bumptech.glide.e_2.D(20, 7, notSupported))
                controller.onProductDetailsResponse(notSupported, ArrayList())
            } else if (billingClient.submit(
                    QueryTask(billingClient, queryParams, controller, 2),
                    30000L,
                    TimeoutTask(billingClient, controller, 1),
                    billingClient.callbackHandler()
                ) == null
            ) {
                // A null from submit is treated as not scheduled, and the client's current
                // state is reported instead. When the query is scheduled, 30000 ms (30 s) is the
                // timeout given for the TimeoutTask.
                val stateResult: BillingOutcome = billingClient.serviceErrorResult()
                billingClient.logger.logFailure(com.bumptech.glide.e_2.D(25, 7, stateResult))
                controller.onProductDetailsResponse(stateResult, ArrayList())
            }
            // Runs on every response-code-0 path that gets this far, including the three failure
            // branches above. It is called right after submit returns, not after the product
            // details callback.
            controller.queryInAppPurchases()
            return
        }

        val listener2: Any? = controller.owner
    }

    /**
     * Collections.unmodifiableList gives a read-only view, so the DslList cannot change the
     * stores. Later changes to the underlying list still show through the view.
     */
    fun buildStoresList(): DslList {
        val list = Collections.unmodifiableList(
            ((target as ConfigBuilder).instance as StoreConfig).stores
        )
        return DslList(list)
    }

    /**
     * apply() returns at once and writes in the background, so a failed disk write is never
     * reported to the caller.
     */
    fun saveInterstitialJsonTime(j: Long) {
        val edit: SharedPreferences.Editor = (target as SharedPreferences).edit()
        edit.putLong("AdsInterstitial.jsonTime", j)
        edit.apply()
    }

    /**
     * Does not read target, so it works on an instance of any tag.
     */
    override fun openAssetStream(assets: AssetManager, file: String?): com.bumptech.glide.load.data.DataFetcher {
        return com.bumptech.glide.load.data.AssetPathFetcher(assets, file, 0)
    }

    /**
     * Callbacks may arrive off the main thread, so updates are posted to it. When the fragment has no
     * activity, the update is dropped.
     */
    override fun onError(message: String?) {
        val activity: Activity? = (target as DetailedLighterFragment).activity
        if (activity != null) {
            // The error message is not passed on; only UiUpdateTask variant 0 is posted, while
            // onSuccess posts variant 1.
            activity.runOnUiThread(UiUpdateTask(this, 0))
        }
    }

    override fun onSuccess() {
        val activity: Activity? = (target as DetailedLighterFragment).activity
        if (activity != null) {
            activity.runOnUiThread(UiUpdateTask(this, 1))
        }
    }

    /**
     * The progress value j goes into the posted ValueTask. Nothing is posted while the fragment is
     * detached from an activity.
     */
    override fun onProgress(j: Int) {
        val activity: Activity? = (target as DetailedLighterFragment).activity
        if (activity != null) {
            activity.runOnUiThread(ValueTask(this, j, 3))
        }
    }

    /**
     * A transport failure ends the same way as any unusable response: the loader falls back.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        (target as IntervalLoader).fallback()
    }

    /**
     * Reads the body as whole seconds and passes milliseconds on; for example, a body of 90 gives
     * applyInterval(90000). An unsuccessful status, a null body, empty or non-numeric text, or a
     * value of zero or less falls back instead.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val successful: Boolean = response.isSuccessful()
        val loader: IntervalLoader = target as IntervalLoader
        if (successful) {
            val body: ResponseBody? = response.body()
            if (body != null) {
                val string: String = body.string()
                val seconds: Long = try {
                    // toLong does not trim, so text such as 90 followed by a newline throws, is
                    // caught as 0, and leads to a fallback.
                    if (string.length > 0) {
                        string.toLong()
                    } else {
                        0L
                    }
                } catch (e: NumberFormatException) {
                    0L
                }
                if (seconds > 0L) {
                    loader.applyInterval(seconds * 1000L)
                } else {
                    loader.fallback()
                }
                return
            }
        }
        loader.fallback()
    }

    /**
     * The return value tells the accessibility framework whether the action was handled.
     */
    override fun perform(view: View): Boolean {
        return when (tag) {
            // Takes the item number from the view passed in but acts on target's pager, for
            // example item 3 gives c(2, true). The call happens only when the pager's r field is
            // true, yet the branch returns true either way.
            6 -> {
                val currentItem: Int = (view as ViewPager2).currentItem - 1
                val pager: ViewPager2 = (target as PageAccessibilityProvider).viewPager as ViewPager2
                if (pager.r) {
                    pager.c(currentItem, true)
                }
                true
            }
            else -> {
                // Closes with animation only when the drawer is open and not locked open (mode 2).
                // Otherwise it returns false, so the caller sees the action as not taken.
                val drawerLayout: DrawerLayout = target as DrawerLayout
                val z: Boolean
                if (DrawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
                    z = true
                    drawerLayout.closeDrawer(view, true)
                } else {
                    z = false
                }
                z
            }
        }
    }

    /**
     * Tag 2 completes a CompletableFuture exceptionally; any other tag resumes the waiting
     * coroutine with the throwable as a failure.
     */
    override fun onFailure(completion: RestCall<Any?>, a: Throwable) {
        when (tag) {
            2 -> (target as ResponseFuture<Any?>).completeExceptionally(a)
            else -> {
                with((target as CancellableContinuation<Any?>)) {
                    resumeWith(Result.failure(a))
                }
            }
        }
    }

    /**
     * Completes with the whole Retrofit Response, not its body. HTTP error statuses therefore
     * arrive as successes, and callers must check the response themselves.
     */
    override fun onResponse(completion: RestCall<Any?>, result: RestResponse<Any?>) {
        when (tag) {
            2 -> (target as ResponseFuture<Any?>).complete(result)
            else -> {
                with((target as CancellableContinuation<Any?>)) {
                    resumeWith(Result.success<Any?>(result))
                }
            }
        }
    }

    /**
     * Passes the feature list straight from the boundary factory held in target.
     */
    override fun getWebViewFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * The object the boundary factory returns is not typed, so castToSuppLibClass adapts it to the
     * support library interface before it is returned.
     */
    override fun createWebView(webview: WebView): WebViewProviderBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(webview)
        ) as WebViewProviderBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * Each call builds a new SchemaManager from the context in target's factory, the fixed name
     * shown and the current SCHEMA_VERSION. Nothing is cached here.
     */
    override fun get(): Any {
        val context: Context = (target as InstanceFactory).instance as Context
        val intValue: Int = SchemaManager.SCHEMA_VERSION
        return SchemaManager(context, "com.google.android.datatransport.events", intValue)
    }

    /**
     * Results are matched to launches in first-in, first-out order, because the oldest pending
     * launch is polled. A result that arrives with no pending launch is dropped with a warning.
     */
    override fun onActivityResult(o: Any?) {
        val TAG =
            "FragmentManager"

        val result = o as androidx.activity.result.ActivityResult
        val managerState = target as FragmentManager
        val startIntentSenderRequest =
            managerState.mLaunchedFragments.pollFirst() as FragmentManager.LaunchedFragmentInfo?
        if (startIntentSenderRequest == null) {
            Log.w(
                TAG,
                "No IntentSenders were started for $this"
            )
            return
        }
        val who = startIntentSenderRequest.mWho
        // The polled launch is already removed, so if this lookup returns null, the result is
        // dropped with a warning and cannot be retried.
        val fragment = managerState.mFragmentStore.o(who)
        if (fragment == null) {
            Log.w(
                TAG,
                "Intent Sender result delivered for unknown Fragment "
                        + who
            )
            return
        }
        // The request code comes from the stored launch record, not from the result, so the
        // fragment sees the code it launched with.
        val resultCode = result.mResultCode
        fragment.onActivityResult(
            startIntentSenderRequest.mRequestCode,
            resultCode, result.mData
        )
    }

    /**
     * Target must be the ContentResolver this role was built with; the fetcher reads from it.
     */
    override fun openUriStream(uri: Uri): com.bumptech.glide.load.data.DataFetcher {
        return com.bumptech.glide.load.data.LocalUriFetcher(target as ContentResolver, uri, 1)
    }

    /**
     * The body's char stream is cached on the body, with the charset of the content type or
     * UTF-8. The body is closed in finally even when parsing throws, and trailing content after
     * the value is an error.
     */
    override fun convert(o: Any): Any? {
        val l = o as ResponseBody
        val reader = l.charStream()

        val jsonReader = JsonReader(reader)
        val value: Any?
        try {
            // A null from the adapter is returned as it is. Once a read succeeds, only the
            // trailing check below can still throw.
            value = (target as TypeAdapter<*>).read(jsonReader)

            // For example, a body of {"a":1}{"b":2} reads the first object and then throws,
            // because the next token is not END_DOCUMENT.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIoError("JSON document was not fully consumed.")
            }
        } finally {
            l.close()
        }
        return value
    }

    /**
     * Hashes the digest bytes, then the Long key as 8 big-endian bytes, ByteBuffer's default
     * order. The key must be a Long, or the cast throws.
     */
    override fun updateDigest(digest: ByteArray, key: Any, messageDigest: MessageDigest) {
        val l = key as Long
        messageDigest.update(digest)
        // The buffer is shared, so the reset and the putLong run under its lock. Without the reset
        // to position 0, a second putLong would find no room left in the 8 bytes and throw.
        synchronized(target as ByteBuffer) {
            (target as ByteBuffer).position(0)
            messageDigest.update((target as ByteBuffer).putLong(l).array())
        }
    }

    /**
     * Target is the declared EnumSet type. Only a parameterized type whose argument is a concrete
     * class works: EnumSet<Color> gives an empty set of Color, while a raw EnumSet throws.
     */
    override fun construct(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIoError("Invalid EnumSet type: $type")
        }
        // A type variable or wildcard argument, as in EnumSet<T>, is not a Class and throws here.
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIoError("Invalid EnumSet type: $type")
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * Target must be a FragmentController; the call goes to executePendingTransactions on its m
     * field.
     */
    fun executePendingActions() {
        (target as androidx.fragment.app.FragmentController).m.executePendingTransactions()
    }

}
