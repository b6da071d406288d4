/*
 * Hosts the main screen: a drawer, a toolbar and a Navigation-component fragment host, plus a gems
 * counter, a sort toggle, in-app billing and IronSource interstitial and rewarded ads. onCreate
 * first probes a drawable; if it is absent, the activity shows only a non-cancelable error dialog,
 * and each lifecycle method that checks resourceMissing then does nothing more. Otherwise onCreate
 * wires the toolbar, navigation, billing and ads, and state crosses lifecycle calls through flags:
 * onActivityResult records what the editor returned, and onResume consumes those flags to navigate
 * or to show an ad. Purchase, sort and layout events reach registered FragmentCallback listeners
 * through notifyListeners as an integer message type with a Serializable payload. A stored
 * maxlighters value of 256 hides the gems layout and the preview menu item and skips ad setup, and
 * onPurchaseUpdate can undo that state.
 */
package com.selvaren.lightersimulatorwithconcertmode.activities

import app.ads.AdSettings
import app.ads.ConfigFetchTask
import app.ads.InterstitialAdManager
import ads.AdsManager
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import tasks.WheelRunnable
import app.billing.BillingController
import app.lighter.ui.ErrorCallback
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.material.navigation.NavigationView
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.selvaren.lightersimulatorwithconcertmode.R
import app.flame.AppUtils
import app.flame.CompositeTask
import app.flame.LighterConfig
import app.flame.SplashExitListener
import messages.MessageProgressDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.app.ToolbarActionBar
import androidx.appcompat.app.WindowDecorActionBar
import app.lighter.list.ClickHandler
import app.listeners.FragmentCallback
import app.listeners.HostActivity
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.lighter.BackgroundCallable
import app.lighter.DispatchLayoutListener
import app.lighter.ExitDialogListener
import app.lighter.MainActivityRunnable
import app.lighter.MainClickListener
import app.lighter.MixedRunnable
import app.lighter.NavVisibilityListener
import app.lighter.RewardedVideoListener
import prefs.AppPreferences
import product.ProductEntry
import purchasing.BillingParams
import themes.LighterTheme
import themes.ThemeManager
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Acts as its own IronSource interstitial listener and drawer item listener, and as the
 * HostActivity that fragments register with through the listeners list.
 */
open class MainActivity : AppCompatActivity(), LevelPlayInterstitialListener, NavigationView.OnNavigationItemSelectedListener, HostActivity {
    lateinit var drawerLayout: DrawerLayout
    lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var navController: NavController
    lateinit var gemsTextView: TextView
    /**
     * Balance read just before addGems writes the new total, kept together with gemsRewardPending
     * and gemsRewardTime for the UI update that addGems posts.
     */
    @JvmField var gemsBeforeAdd: Int = 0
    /**
     * True only when the last addGems call added a positive amount.
     */
    @JvmField var gemsRewardPending: Boolean = false
    @JvmField var gemsRewardTime: Long = 0
    @JvmField var sortingEnabled: Boolean = false
    /**
     * Set by onActivityResult when a new lighter was added away from nav_main; onResume clears it
     * and pops back to nav_main.
     */
    var navigateToMainPending: Boolean = false
    /**
     * Set by onActivityResult when the editor asks for the shop; onResume clears it and navigates
     * to nav_lighterPreview.
     */
    var openShopPending: Boolean = false
    /**
     * Guards applyMaxLightersLimit so repeated calls (one from each onResume) apply the UI change
     * and notify listeners once; onPurchaseUpdate clears it.
     */
    var maxLightersReached = false
    lateinit var sortImageView: ImageView
    @JvmField var billingManager: BillingController? = null
    lateinit var networkQueue: ThemeManager
    var dialogHelper: MessageProgressDialog? = null
    /**
     * Armed by onActivityResult for request codes 4353 and 4354; onResume clears it before
     * checking whether an ad may be shown.
     */
    var showAdOnResume = false
    /**
     * Whether positionGemsLabel last ran with a measured height, so onPurchaseUpdate knows whether
     * it must wait for a layout pass.
     */
    var gemsLayoutPlaced = false
    /**
     * When true, onCreate returned early and the lateinit fields were never assigned, so onStart,
     * onResume, onPause and onDestroy skip their work.
     */
    var resourceMissing = false
    lateinit var preferencesHelper: AppPreferences
    /**
     * Set from the editor's editorOpenShop extra; when true, a back press reopens the editor
     * instead of leaving the screen.
     */
    @JvmField var returnFromEditor = false
    /**
     * Set when the editor returned while nav_lighterPreview was showing; onResume clears it and
     * pops the back stack once.
     */
    var returnHomePending = false
    @JvmField var adManager: InterstitialAdManager? = null
    var sortingToast: Toast? = null
    var soundController: AdsManager? = null
    var adsInitialized = false
    @JvmField var adsDisabled: Boolean = false
    /**
     * Copy-on-write, so notifyListeners iterates over a snapshot and a listener may register or
     * unregister during dispatch without a ConcurrentModificationException.
     */
    @JvmField val listeners = CopyOnWriteArrayList<FragmentCallback>()

    // LevelPlayInterstitialListener callbacks
    override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
        // Hands the failure to MainActivityRunnable on the UI thread, because IronSource callbacks
        // are not guaranteed to arrive on the main thread; onAdLoadFailed does the same.
        runOnUiThread(MainActivityRunnable(this, 0))
    }
    override fun onAdClicked(adInfo: AdInfo?) {}
    /**
     * Preloads the next interstitial and rewarded video as soon as one closes, so that a later
     * show call finds an ad ready.
     */
    override fun onAdClosed(adInfo: AdInfo?) {
        if (!IronSource.isInterstitialReady()) {
            IronSource.loadInterstitial()
        }
        if (!IronSource.isRewardedVideoAvailable()) {
            IronSource.loadRewardedVideo()
        }
    }
    override fun onAdShowSucceeded(info: AdInfo?) {}
    override fun onAdLoadFailed(error: IronSourceError?) {
        runOnUiThread(MainActivityRunnable(this, 0))
    }

    override fun onAdReady(info: AdInfo?) {}

    override fun onAdOpened(adInfo: AdInfo?) {
        // This timestamp feeds the three-minute gate in onResume; an ad shown by
        // InterstitialAdManager records it in onActivityResult instead.
        preferencesHelper.putLong("lightersimulator.lastTimeAds", System.currentTimeMillis())
    }

    // --- Lighter editor helpers ---
    fun openLighterEditorIfSelected(): Boolean {
        // Opens the editor only when nav_lighterPreview is the current destination and returns
        // whether it did, so onBackPressed knows if the press was consumed.
        val currentFragment = navController.currentDestination
        if (currentFragment != null && currentFragment.id == R.id.nav_lighterPreview) {
            // Cleared before launching; onActivityResult sets it again only if the editor returns
            // editorOpenShop.
            returnFromEditor = false
            val intent = Intent(this, LighterActivity::class.java)
            intent.putExtra("EDIT_MODE", true)
            intent.putExtra("EDIT_MODE_LOAD_FROM_MEMO", true)
            // Request code 4354 is the value that onActivityResult checks for editor results.
            startActivityForResult(intent, 4354)
            overridePendingTransition(R.anim.fade_in_light, R.anim.fade_out_light)
            return true
        }
        return false
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // A back press first closes an open start drawer and does nothing else.
        val drawer = drawerLayout.findDrawerWithGravity(Gravity.START)
        if (drawer != null && DrawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawers()
        } else if (!returnFromEditor || !openLighterEditorIfSelected()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Check if the required drawable resource exists (throws if missing)
        try {
            // The loaded drawable is discarded; the call serves only as a probe that throws
            // NotFoundException when the resource is absent.
            resources.getDrawable(R.drawable.pipe_0_5)
        } catch (e: Resources.NotFoundException) {
            resourceMissing = true
            // Show a minimal layout and an error dialog
            setContentView(R.layout.activity_splash)
            showDialog(2)
            // Returning here leaves every lateinit field unassigned, which is why the other
            // lifecycle methods check resourceMissing first.
            return
        }
        resourceMissing = false
        // Initialize layout and navigation
        setContentView(R.layout.activity_main)
        // These two singletons must be assigned before anything below reads preferences or adds
        // custom themes.
        preferencesHelper = AppPreferences.getInstance(this)
        networkQueue = ThemeManager.getInstance(this)
        // Setup toolbar as ActionBar
        val toolbar = findViewById<Toolbar>(R.id.mainToolbar)
        // Installs the Toolbar as the support action bar by setting AppCompatDelegateImpl fields
        // directly, in the same steps as setSupportActionBar.
        val delegate = getDelegate() as AppCompatDelegateImpl
        if (delegate.mHost is Activity) {
            delegate.initWindowDecorActionBar()
            val actionBar = delegate.mActionBar
            if (actionBar is WindowDecorActionBar) {
                // A window-decor action bar and a Toolbar cannot both serve as the action bar, so
                // the theme must disable the decor bar.
                throw IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.")
            }
            delegate.mMenuInflater = null
            actionBar?.onDestroy()
            delegate.mActionBar = null
            if (toolbar != null) {
                val host = delegate.mHost
                // The toolbar title comes from the host activity's title when the host is an
                // Activity, otherwise from the delegate's stored title.
                val toolbarActionBar = ToolbarActionBar(toolbar, if (host is Activity) host.title else delegate.mTitle, delegate.mAppCompatWindowCallback)
                delegate.mActionBar = toolbarActionBar
                delegate.mAppCompatWindowCallback.mActionBarCallback = toolbarActionBar.mMenuCallback
                toolbar.setBackInvokedCallbackEnabled(true)
            } else {
                delegate.mAppCompatWindowCallback.mActionBarCallback = null
            }
            delegate.invalidateOptionsMenu()
        }
        // Fullscreen window with a black navigation bar
        val windowFlags = window
        // Hides the status bar, and lets the window draw the system bar backgrounds so that the
        // black navigation bar color takes effect.
        windowFlags.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        windowFlags.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        windowFlags.setNavigationBarColor(Color.BLACK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Only API 31 and later expose splashScreen, hence the version check.
            splashScreen.setOnExitAnimationListener(SplashExitListener())
        }

        // Setup drawer layout and navigation view
        drawerLayout = findViewById(R.id.drawer_layout)
        val navView = findViewById<NavigationView>(R.id.nav_view)
        // Ensure menu icons are not tinted
        navView.setItemIconTintList(null)
        // Button in the navigation drawer header
        val navHeader = navView.i.b.getChildAt(0) as LinearLayout
        val headerButton = navHeader.findViewById<View>(R.id.nav_header_button)
        headerButton!!.setOnClickListener(MainClickListener(this, 0))
        // Handle sorting image
        sortingEnabled = (AppPreferences.getInstance(this).preferences as SharedPreferences).getBoolean("lightersimulator.sortingEnabled", false)
        sortImageView = findViewById(R.id.sortImage)
        // Only applies the stored state: passing false, false neither writes the preference nor
        // shows a toast, but it still sends message 0 to listeners.
        updateSortingState(false, false)
        sortImageView.setOnClickListener(MainClickListener(this, 1))
        // Initialize Navigation component
        val navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The controller is read from the NavHostFragment's lazily created controller holder.
        navController = navHostFragment.X.value as NavController
        navController.addOnDestinationChangedListener(NavVisibilityListener(this))
        // The graph's start destination is the only top-level destination
        val topLevel = HashSet<Int>()
        topLevel.add(com.bumptech.glide.e_2.n(navController.graph).id)
        appBarConfiguration = AppBarConfiguration(12, topLevel, drawerLayout, false)
        navController.addOnDestinationChangedListener(o0.a_2(toolbar, appBarConfiguration))
        toolbar.setNavigationOnClickListener(ClickHandler(navController, 4, appBarConfiguration))
        // This listener and the toolbar click handler are both replaced by
        // setNavigationItemSelectedListener(this) and MainClickListener(this, 2) just below, since
        // each view keeps a single listener.
        navView.setNavigationItemSelectedListener(CompositeTask(navController, 6, navView))
        val navViewRef = WeakReference(navView)
        navController.addOnDestinationChangedListener(o0.b_2(navViewRef, navController))
        navController.addOnDestinationChangedListener(o0.a_2(this, appBarConfiguration))

        // Set drawer navigation listener
        navView.setNavigationItemSelectedListener(this)
        // Toolbar navigation click
        toolbar.setNavigationOnClickListener(MainClickListener(this, 2))
        // With ads disabled the gems UI is hidden; otherwise it shows the stored balance (50 when
        // unset) and places the label once the image has been laid out.
        if (adsDisabled) {
            toolbar.setTitle(R.string.app_name)
            toolbar.setNavigationIcon(null)
            findViewById<View>(R.id.gemsLayout).visibility = View.GONE
        } else {
            findViewById<View>(R.id.gemsLayout).setOnClickListener(MainClickListener(this, 3))
            gemsTextView = findViewById(R.id.gemsTextView)
            val gems = (preferencesHelper.preferences as SharedPreferences).getInt("lightersimulator.gemsAmount", 50)
            gemsTextView.setText(gems.toString())
            val constraintImageView = findViewById<ImageView>(R.id.constraintImageView)
            val observer = constraintImageView.viewTreeObserver
            observer.addOnGlobalLayoutListener(DispatchLayoutListener(this, 0, constraintImageView))
        }
        // Restores the 256 state on launch before billing has confirmed anything.
        if ((preferencesHelper.preferences as SharedPreferences).getInt("lightersimulator.maxlighters", 0) == 256) {
            applyMaxLightersLimit()
        }

        if (!adsDisabled) {
            // The billing controller exists only when ads are enabled, which is why billingManager
            // is nullable and every use of it is guarded.
            billingManager = BillingController(this, LighterConfig.purchaseIds)
            billingManager!!.owner = this
            billingManager!!.connectBillingService()

            // A pending custom photo source is consumed once: the preference is cleared before the
            // theme is built, so the next launch does not add it again.
            val possibleCustomImage = (preferencesHelper.preferences as SharedPreferences).getString("lightersimulator.Lighter.customphotosrc", null)
            if (possibleCustomImage != null) {
                preferencesHelper.putString("lightersimulator.Lighter.customphotosrc", null)
                // Builds a theme of type 2 with a newly allocated id, stores it through
                // saveToPrefs and registers it with the ThemeManager.
                val lighter = LighterTheme(2, LighterTheme.allocateId(preferencesHelper))
                lighter.themeType = 2
                lighter.thumbnailPath = null
                lighter.bodyFillCustomImage = possibleCustomImage
                lighter.saveToPrefs(this)
                networkQueue.addCustomTheme(lighter)
            }

            val info = AppUtils.newDialogInfo()
            // Reuses a process-wide AdsManager when one exists, so recreating the activity does
            // not build a second one.
            val instance = AdsManager.instance ?: AdsManager(this, info).also {
                AdsManager.instance = it
            }
            soundController = instance
            instance!!.loadAds()

            // IronSource init
            if ((preferencesHelper.preferences as SharedPreferences).getInt("lightersimulator.maxlighters", 0) != 256) {
                // Ad SDK setup is skipped in the 256 state; onPurchaseUpdate calls initIronSource
                // later if that state is cleared and adsInitialized is still false.
                initIronSource()
            }
        }
    }

    /**
     * Builds the dialogs requested by the deprecated showDialog: 1 is the hint dialog and 2 is the
     * missing-resource error; any other id yields null.
     */
    override fun onCreateDialog(id: Int): Dialog? {
        val builder = AlertDialog.Builder(this)
        when (id) {
            1 -> {
                builder.setTitle(R.string.hintHeader)
                builder.setIcon(R.mipmap.ic_launcher)
                // Append version info to the hint message
                val msg = getString(R.string.hintGemsStore) + "\n\n Version: 2.2 (37)"
                builder.setMessage(msg)
                builder.setPositiveButton(R.string.ok, null)
                return builder.create()
            }
            2 -> {
                builder.setMessage(R.string.resourceMissing)
                builder.setTitle(R.string.error)
                builder.setIcon(R.mipmap.ic_launcher)
                builder.setPositiveButton(getString(R.string.exit), ExitDialogListener(this, 1))
                // Not cancelable, so the exit button is the only way out of the error state.
                builder.setCancelable(false)
                return builder.create()
            }
            else -> return null
        }
    }

    // ---- Lifecycle methods ----

    override fun onDestroy() {
        super.onDestroy()
        // Skipped in the error state, where billingManager and dialogHelper were never created.
        if (!resourceMissing) {
            // Clean up billing and dialogs
            billingManager?.let {
                // Tears the billing connection down inline only when the client reports that it is
                // ready; otherwise there is nothing to unbind.
                if ((it.client as BillingParams).isReady()) {
                    val client = it.client as BillingParams
                    // Disconnect from Play services on destroy
                    client.logger.logSuccess(com.bumptech.glide.e_2.E(12))
                    try {
                        client.broadcastManager.destroy()
                        if (client.connection != null) {
                            val h1 = client.connection
                            // Under the connection's lock, the connection's listener is dropped
                            // and the connection is flagged before the service is unbound.
                            synchronized(h1.a) {
                                h1.c = null
                                h1.b = true
                            }
                        }
                        if (client.connection != null && client.service != null) {
                            // Unbinds only when both the connection and the service exist, then
                            // clears both references so a later teardown does not unbind again.
                            zzb.d("BillingClient", "Unbinding from service.")
                            client.appContext.unbindService(client.connection)
                            client.connection = null
                        }
                        client.service = null
                        if (client.executor != null) {
                            client.executor.shutdownNow()
                            client.executor = null
                        }
                    } catch (e: Exception) {
                        zzb.f("BillingClient", "There was an exception while ending connection!", e)
                    } finally {
                        // The state is set to 3 in finally, so it changes even if unbinding or the
                        // executor shutdown threw.
                        client.connectionState = 3
                    }
                }
            }
            // Dismisses any progress dialog from onResume so it does not outlive the activity.
            dialogHelper?.dismiss()
            dialogHelper = null
        }
    }

    override fun onPause() {
        super.onPause()
        if (!resourceMissing) {
            if (!adsDisabled) {
                IronSource.onPause(this)   // pause IronSource
            }
            // Pause is the point where modified themes are written out, so edits survive if the
            // process is killed in the background.
            networkQueue.saveDirtyThemes()
            // While paused, the ad manager is told it has no usable activity; onResume turns this
            // back on.
            adManager?.useActivity = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (!resourceMissing) {
            if (!adsDisabled) {
                IronSource.onResume(this) // resume IronSource
                // An interstitial that was requested while the activity was paused is shown now,
                // and showPending is cleared first so it is shown only once.
                adManager?.let { // Handle any pending custom ad display
                    it.useActivity = true
                    if (it.showPending) {
                        it.showPending = false
                        it.showInterstitial()
                    }
                }
            }
            // Check in-app billing purchases
            billingManager?.let {

                // If any product is marked pending, purchases are queried once and the loop stops;
                // for example, a product id p is checked under the key p_pending.
                if ((it.client as BillingParams).isReady()) {
                    @Suppress("UNCHECKED_CAST")
                    for (product in it.context as Array<ProductEntry>) {
                        val storage = it.storage as AppPreferences
                        val key = (product.productId as String?) + "_pending"
                        if ((storage.preferences as SharedPreferences).getBoolean(key, false)) {
                            it.queryInAppPurchases()
                            break
                        }
                    }
                }
                // Applied on every resume when the second product is owned; the maxLightersReached
                // guard makes repeat calls no-ops.
                val maxLightersProduct = it.findProduct(LighterConfig.purchaseIds[1])
                if (maxLightersProduct.isPurchased(preferencesHelper)) {
                    applyMaxLightersLimit()
                }
            }

            val prefs = preferencesHelper.preferences as SharedPreferences
            // On the first resume the info dialog is shown and the flag is stored, so the ad
            // branch can only run on later resumes.
            if (!prefs.getBoolean("lightersimulator.LighterInfoDialogShowed", false)) {
                preferencesHelper.putBoolean("lightersimulator.LighterInfoDialogShowed", true)
                showDialog(1)
            } else if (!adsDisabled && showAdOnResume) {
                // Cleared before the checks, so a failed check does not leave an ad waiting for
                // the next resume.
                showAdOnResume=false
                // At least three minutes since the last ad, and only if appRatedTime > 0
                if (prefs.getInt("lightersimulator.maxlighters", 0) != 256 &&
                    System.currentTimeMillis() -
                    prefs.getLong("lightersimulator.lastTimeAds", 0) > 180000 &&
                    prefs.getLong("lightersimulator.Lighter..appRatedTime", -1) > 0) {

                    // An ad counts as ready if IronSource has an interstitial or the own manager
                    // holds one; a load is started when IronSource has none.
                    var adReady = false
                    if (!IronSource.isInterstitialReady()) {
                        IronSource.loadInterstitial()
                    } else {
                        adReady = true
                    }
                    // The own manager's loaded ad also counts, even when IronSource has nothing
                    // ready.
                    adManager?.let { manager ->
                        if (manager.currentAd != null) {
                            adReady = true
                        }
                    }
                    // Without a loaded ad, go on only if a network connection is available
                    if (!adReady) {
                        // Without a loaded ad, the flow continues only when a network is connected
                        // or connecting.
                        val activeNetworkInfo = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                            adReady = true
                        }
                    }
                    if (adReady) {
                        // The progress dialog stays open while BackgroundCallable runs on the task
                        // queue, with ErrorCallback receiving its result.
                        dialogHelper = MessageProgressDialog(this, this.getString(R.string.enjoy1), 1)
                        dialogHelper!!.show()
                        tasks.TaskQueue(9).enqueue(
                            BackgroundCallable(this, 0),
                            ErrorCallback(this, 2)
                        )
                    }
                }
            }
            // At most one pending navigation runs per resume, in this order of priority: shop,
            // then return home, then main.
            if (openShopPending) {
                openShopPending = false
                navController.navigate(R.id.nav_lighterPreview, null, null)
            } else if (returnHomePending) {
                returnHomePending = false
                navController.popBackStack()
            } else if (navigateToMainPending) {
                navigateToMainPending = false
                // Pops to nav_main without removing it and dispatches a destination change only if
                // something was popped.
                if (navController.popBackStackInternal(R.id.nav_main, false, false)) {
                    navController.dispatchOnDestinationChanged()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (!resourceMissing) {
            // Called on every start, so the billing connection is re-established after the
            // activity comes back from the background.
            billingManager?.connectBillingService()  // (Re-)establish in-app billing connection
        }
    }

    // ---- UI event handling ----

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result clears returnFromEditor; an editor result may set it again below.
        super.onActivityResult(requestCode, resultCode, data)
        returnFromEditor = false
        // Handle result from LighterActivity
        if (requestCode == 4354) {
            // Update gems display
            gemsTextView.setText((preferencesHelper.preferences as SharedPreferences).getInt("lightersimulator.gemsAmount", 50).toString())
            // The editor can spend gems, so the counter is refreshed from the stored balance
            // (default 50).
            val currentDest = navController.currentDestination
            val currentDestId = if (currentDest != null) currentDest.id else -1
            if (data != null) {
                val extras = data
                // Cases: editorOpenShop queues the shop unless preview is already showing; a new
                // lighter queues a return to nav_main and sends message 1; any other result pops
                // preview and sends message 9.
                val createdNewLighter = extras.getBooleanExtra("editorNewLighterAdded", false)
                returnFromEditor = extras.getBooleanExtra("editorOpenShop", false)
                if (returnFromEditor) {
                    if (currentDestId != R.id.nav_lighterPreview) {
                        openShopPending = true
                    }
                } else if (createdNewLighter) {
                    // A destination of -1 means there was no current destination, so no navigation
                    // is queued.
                    if (currentDestId != -1 && currentDestId != R.id.nav_main) {
                        navigateToMainPending = true
                    }
                    notifyListeners(1, null)
                } else {
                    if (currentDestId == R.id.nav_lighterPreview) {
                        returnHomePending = true
                    }
                    notifyListeners(9, null)
                }
            } else if (currentDestId == R.id.nav_lighterPreview) {
                // With no data, the editor is treated as cancelled and a preview screen is popped
                // on resume.
                returnHomePending = true
            }
        }
        // After request 4353 or the editor, an ad may be shown on resume
        if ((requestCode == 4353 || requestCode == 4354) && !returnFromEditor) {
            // For example, closing the editor without editorOpenShop arms an ad check on the next
            // onResume; asking for the shop does not.
            showAdOnResume = true
        }
        // Handle results from the own interstitial ad
        val manager = adManager
        // Only a RESULT_OK from request 48484 with a back result of 1 or 2 counts as a completed
        // ad; every other outcome sets the manager's state to 4.
        if (manager != null && requestCode == 48484 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val result = data.getIntExtra("extra_backResult", -1)
                if (result != -1 && (result == 1 || result == 2)) {
                    // Advances to the next ad in the list and preloads it before the event is
                    // reported.
                    manager.selectAd(manager.listIndex + 1)
                    manager.loadCurrentAd()
                    // Log ad event
                    val packageName1 = data.getStringExtra("extra_adPackageName") ?: ""
                    // A back result of 1 is reported as an impression and 2 as an impression with
                    // a click.
                    val action = if (result == 1) "ADIMPRESSION" else "ADIMPREANDCLICK"
                    val request = InterstitialAdManager.buildRequest(action, manager.activity.packageName, packageName1, manager.tag)
                    val ctx = manager.activity
                    val eventSender = ConfigFetchTask(ctx, manager)
                    eventSender.execute(request)
                    // Recording the time feeds the three-minute gate in onResume, and the return
                    // skips the failure state below.
                    manager.currentActivity?.preferencesHelper?.putLong("lightersimulator.lastTimeAds", System.currentTimeMillis())
                    return
                }
            }
            // If result is invalid or cancelled
            manager.state = 4
        }
    }

    /**
     * Returning false for the items handled here keeps them from being shown as selected; other
     * items go to NavigationUI, which reports whether it navigated.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle drawer item clicks
        when (item.itemId) {
            R.id.nav_buy_pro -> {
                // The ads list opens only when the cache is valid and holds data; every other case
                // opens the store.
                if (soundController!!.isCacheValid()) {
                    if (soundController!!.hasAdsData()) {
                        soundController!!.openAdsList()
                    } else {
                        soundController!!.openStore()
                    }
                } else {
                    soundController!!.openStore()
                }
            }
            R.id.nav_rate -> {
                // A missing handler for the link is ignored rather than crashing the activity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AdSettings.buildLink("","")))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No app can open the link
                }
            }
            R.id.action_hint -> {
                // Show hint dialog (about info)
                showDialog(1)
            }
            else -> {
                // Close drawer and let NavigationUI handle navigation
                drawerLayout.closeDrawers()
                // The drawer is closed before navigating, and the result of the navigation is
                // returned directly.
                return NavigationUI.onNavDestinationSelected(item, navController)
            }
        }
        drawerLayout.closeDrawers()
        return false
    }

    /**
     * Looks up the NavController attached to the nav host view or one of its parents, and throws
     * if there is none.
     */
    override fun onSupportNavigateUp(): Boolean {
        // requireViewById exists only from API 28, so older versions use findViewById with an
        // explicit null check.
        val decorView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            androidx.core.app.ActivityCompat.requireViewById(this, R.id.nav_host_fragment) as View
        } else {
            val view = findViewById<View?>(R.id.nav_host_fragment)
            view ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        }
        // First NavController set on the view or one of its parents
        val parents = k4.i.J(l0.b_2.k, decorView)
        val controllers = k4.m_2(parents, l0.b_2.l, 1)
        val nonNullControllers = k4.d_2(controllers, false, k4.l_2.d)
        val iterator = k4.c_2(nonNullControllers)
        // The first controller in the walk from the view up through its parents is used.
        val hostController = (if (!iterator.hasNext()) null else iterator.next()) as NavController?
        if (hostController == null) {
            throw IllegalStateException("Activity " + this + " does not have a NavController set on R.id.nav_host_fragment")
        }
        // Falls back to the default up handling when NavigationUI does not consume the event.
        return NavigationUI.navigateUp(hostController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    // ---- Helpers for Lighter creation and earning ----

    // Add gems to the player’s balance
    fun addGems(amountEarned: Int) {
        // For example, with a stored balance of 120, addGems(500) writes 620, keeps 120 in
        // gemsBeforeAdd and sets gemsRewardPending.
        gemsRewardPending = amountEarned > 0
        gemsBeforeAdd = (preferencesHelper.preferences as SharedPreferences).getInt("lightersimulator.gemsAmount", 50)
        // The argument order is value first, then key.
        preferencesHelper.putInt(gemsBeforeAdd + amountEarned, "lightersimulator.gemsAmount")
        gemsRewardTime = System.currentTimeMillis()
        // Update the gems text view on UI thread
        gemsTextView.post(WheelRunnable(this, 2))
    }



    /**
     * The listeners are registered before init so that no early callback is missed; adsInitialized
     * records that setup has run.
     */
    fun initIronSource() {
        // No consent for personalized ads
        IronSource.setConsent(false)
        // Initialize listeners
        IronSource.setLevelPlayInterstitialListener(this)
        IronSource.setLevelPlayRewardedVideoListener(RewardedVideoListener(this))
        // Init ad units
        IronSource.init(this, "", IronSource.AD_UNIT.INTERSTITIAL)
        IronSource.init(this, "", IronSource.AD_UNIT.REWARDED_VIDEO)
        // Own interstitial ad manager
        adManager = InterstitialAdManager(this).apply { currentActivity=this@MainActivity }
        // Preloads both ad types right after init so that one may already be ready by the first
        // onResume check.
        if (!IronSource.isInterstitialReady()) {
            IronSource.loadInterstitial()
        }
        if (!IronSource.isRewardedVideoAvailable()) {
            IronSource.loadRewardedVideo()
        }
        adsInitialized = true
    }

    /**
     * Sizes and places the gems label over the region of the image given by the fractions in
     * lighterRectFraction, using the image's measured size.
     */
    fun positionGemsLabel(fullImage: ImageView) {
        val width = fullImage.measuredWidth
        val height = fullImage.measuredHeight
        // A zero height means the image is not measured yet, so the label is left unplaced and
        // gemsLayoutPlaced is set to false.
        if (height > 0) {
            // For a 1000 by 1000 image, toInt truncation gives top 236, bottom 813 and a height of
            // 577, with left 277 and right about 700.
            val rect = Rect((width.toFloat() * lighterRectFraction.left.toFloat()).toInt(),
                (height.toFloat() * lighterRectFraction.top.toFloat()).toInt(),
                (width.toFloat() * lighterRectFraction.right.toFloat()).toInt(),
                (height.toFloat() * lighterRectFraction.bottom.toFloat()).toInt())
            val params = gemsTextView.layoutParams as RelativeLayout.LayoutParams
            params.width = rect.width()
            params.height = rect.height()
            params.leftMargin = rect.left
            params.topMargin = rect.top
            gemsTextView.layoutParams = params
            gemsLayoutPlaced = true
        } else {
            gemsLayoutPlaced = false
        }
    }

    /**
     * changeMode persists the current sortingEnabled field, so the caller must set the field
     * first; displayAlert adds a toast.
     */
    fun updateSortingState(changeMode: Boolean, displayAlert: Boolean) {
        if (changeMode) {
            AppPreferences.getInstance(this).putBoolean("lightersimulator.sortingEnabled", sortingEnabled)
        }
        // Update button image and notify listeners of the sort state
        sortImageView.setImageResource(if (sortingEnabled) R.drawable.sort_by else R.drawable.sort)
        // Listeners get message 0 with the sort state on every call, including the initial call
        // from onCreate.
        notifyListeners(0, sortingEnabled)
        if (displayAlert) {
            // The previous toast is cancelled so that quick taps do not queue several messages.
            sortingToast?.cancel()
            val text = getString(if (sortingEnabled) R.string.sortPrice else R.string.sortId)
            sortingToast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
            sortingToast?.show()
        }
    }

    /**
     * Stores 256 under maxlighters, hides the gems layout and the preview menu item, and sends
     * message 2 with true, but only once until onPurchaseUpdate resets the guard.
     */
    fun applyMaxLightersLimit() {
        if (!maxLightersReached) {
            preferencesHelper.putInt(256, "lightersimulator.maxlighters")
            findViewById<View>(R.id.gemsLayout).visibility = View.GONE
            findViewById<NavigationView>(R.id.nav_view)
                .menu
                .findItem(R.id.nav_lighterPreview)
                .setVisible(false)
            notifyListeners(2, true)
            maxLightersReached = true
        }
    }

    /**
     * Reverses applyMaxLightersLimit when an update arrives for the second product while the limit
     * is applied, then forwards the update to listeners.
     */
    fun onPurchaseUpdate(updateType: Int, productId: String) {
        // Handles a purchase state update for a product
        if (productId == LighterConfig.purchaseIds[1] && maxLightersReached) {
            // Resetting the preference to 0 lets onCreate and onResume take their normal ad paths
            // again.
            preferencesHelper.putInt(0, "lightersimulator.maxlighters")
            findViewById<View>(R.id.gemsLayout).visibility = View.VISIBLE
            findViewById<NavigationView>(R.id.nav_view)
                .menu
                .findItem(R.id.nav_lighterPreview)
                .setVisible(true)
            notifyListeners(2, false)
            // The label may never have been placed while gemsLayout was hidden, so it is placed
            // now or after the next layout pass.
            if (!gemsLayoutPlaced) {
                val fullImage = findViewById<ImageView>(R.id.constraintImageView)
                positionGemsLabel(fullImage)
                if (!gemsLayoutPlaced) {
                    val dynamicFullImage = findViewById<ImageView>(R.id.constraintImageView)
                    val observer = dynamicFullImage.viewTreeObserver
                    observer.addOnGlobalLayoutListener(
                        DispatchLayoutListener(this, 0, dynamicFullImage)
                    )
                }
            }
            // Ads may have been skipped at launch in the 256 state, so they are set up here once.
            if (!adsInitialized) {
                initIronSource()
            }
            maxLightersReached = false
        }
        // Update type 1 is not forwarded; type 7 is sent as message 31, and every other type as
        // message 3.
        if (updateType != 1) {
            if (updateType == 7) {
                notifyListeners(31, productId)
            } else {
                notifyListeners(3, productId)
            }
        }
    }

    /**
     * The first product adds 500 gems and the second applies the limit; other ids only reach
     * listeners.
     */
    fun onProductPurchased(productId: String, isNewPurchase: Boolean) {
        // Handle purchase completion by product
        val ids = LighterConfig.purchaseIds
        if (productId == ids[0]) {
            // 500 Gems pack
            addGems(500)
        } else if (productId == ids[1]) {
            // Max Lighters unlock
            applyMaxLightersLimit()
        }
        // The toast appears only for new purchases and not while the activity is finishing, so
        // restored purchases stay silent.
        if (isNewPurchase && !isFinishing) {
            // purchase3 is for the gems pack and purchase2 for any other product.
            val msg = if (productId.compareTo(ids[0]) == 0) R.string.purchase3 else R.string.purchase2
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
        // Listeners get message 4 for every purchase, new or restored.
        notifyListeners(4, productId)
    }

    /**
     * Calls each registered listener synchronously on the calling thread, in registration order.
     */
    fun notifyListeners(messageType: Int, message: Serializable?) {
        for (listener in listeners) {
            listener.onResult(messageType, message)
        }
    }

    fun notifyPhotoSources() {
        // Without a billing manager nothing is sent, not even message 8.
        val manager = billingManager ?: return
        val featuredSource = manager.findProduct(LighterConfig.purchaseIds[0]).getPrice()
        val customSource = manager.findProduct(LighterConfig.purchaseIds[1]).getPrice()
        // Both prices must be known: message 7 carries the pair as an array, otherwise message 8
        // carries null.
        if (featuredSource == null || customSource == null) {
            notifyListeners(8, null)  // not all values available
        } else {
            notifyListeners(7, arrayOf(featuredSource, customSource))
        }
    }

    /**
     * Ensures onPurchaseUpdate, which touches views, always runs on the main thread.
     */
    fun dispatchPurchaseResult(reason: Int, productId: String) {
        // Possibly called from background; dispatch to UI thread
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            onPurchaseUpdate(reason, productId)
        } else {
            // From a background thread the update is posted to the UI thread and runs later, not
            // before this method returns.
            runOnUiThread(MixedRunnable(this,productId, reason, 0))
        }
    }

    /**
     * Despite its name, this brings the user to nav_lighterPreview: it does nothing if preview is
     * showing, goes up from shop or myUnits, and otherwise navigates, even when there is no
     * current destination.
     */
    fun openMainScreen() {
        val currentDestination = navController.currentDestination
        if (currentDestination != null) {
            val currentId = currentDestination.id
            if (currentId == R.id.nav_lighterPreview) {
                return    // already there
            }
            if (currentId == R.id.nav_shop || currentId == R.id.nav_myUnits) {
                navController.navigateUp()  // navigate up from these screens
                return
            }
        }
        navController.navigate(R.id.nav_lighterPreview, null, null)
    }

    /**
     * lighterRectFraction holds left, top, right and bottom as fractions of the image's width and
     * height; positionGemsLabel scales them to pixels.
     */
    companion object {
        // Fraction of image for gems label area (used for layout overlay)
        @JvmField
        val lighterRectFraction = RectF(0.27727273f, 0.23666666f, 0.7f, 0.81333333f)
    }
}
