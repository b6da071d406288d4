/*
 * Loads a list of interstitial ad entries from a JSON config, picks one, preloads its image and
 * launches InterstitialActivity to show it. The constructor reuses the config cached in shared
 * preferences when it is fresh, otherwise starts a ConfigFetchTask; parseConfig builds
 * AdDisplayConfig entries, tracks the config version and calls selectAd to settle listIndex.
 * loadCurrentAd asks Glide for the image, or sets loadPending when the list isn't parsed yet so
 * parseConfig starts the load later. state goes to 1 after a usable parse, 2 while an image loads,
 * 4 once AdImageCallback reports it ready, and 5 after the activity is launched.
 */
package app.ads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.util.Executors;
import com.selvaren.ads.interstitial.InterstitialActivity;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import app.billing.TaggedHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InterstitialAdManager {
	public static final String EXTRA_AMPACKAGE = "extra_amPackage";
	public static final String EXTRA_BCGCOLOR = "extra_bckColor";
	public static final String EXTRA_GPPACKAGE = "extra_gpPackage";
	public final MainActivity activity;
	/**
	 * Stays null until parseConfig reads an interstitial array; loadCurrentAd and selectAd do
	 * nothing while it is null.
	 */
	public ArrayList ads;
	public MainActivity currentActivity;
	public AdDisplayConfig currentAd;
	public String currentUrl;
	public final boolean isTablet;
	public ConfigFetchTask loadTask;
	public boolean loadPending;
	/**
	 * Persisted under AdsInterstitial.listIndex; a stored value may exceed the current list, so
	 * each reader resets it to 0 when out of range.
	 */
	public int listIndex;
	public boolean showPending;
	public int state;
	public final String tag;
	public final TaggedHolder prefs;
	public boolean useActivity;

	public InterstitialAdManager(MainActivity mainActivity) {
		this.state = 0;
		this.activity = mainActivity;
		// The TaggedHolder is shared through its static instance and created on first use.
		if (TaggedHolder.instance == null) {
			TaggedHolder.instance = new TaggedHolder(mainActivity);
		}
		this.prefs = TaggedHolder.instance;
		AdSettings.resolve("", "");
		String str = AdSettings.resolve("", "");
		if (AdConfig.instance == null) {
			AdConfig.instance = new AdConfig(mainActivity, str);
		}
		this.tag = "MainInterstitial";
		this.listIndex = ((SharedPreferences) this.prefs.target).getInt("AdsInterstitial.listIndex", 0);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		float density = mainActivity.getResources().getDisplayMetrics().density;
		// Screen size in dp: a 1080x1920 screen at density 3.0 is 360x640 dp, smaller side 360, so
		// not a tablet; 1600x2560 at density 2.0 is 800x1280 dp, smaller side 800, so a tablet.
		int i = (int) (displayMetrics.widthPixels / density);
		// Treated as a tablet when the smallest screen side exceeds 600dp
		this.isTablet = Math.min(i, (int) (displayMetrics.heightPixels / density)) > 600;
		SharedPreferences sharedPreferences = (SharedPreferences) this.prefs.target;
		long jsonTime = sharedPreferences.getLong("AdsInterstitial.jsonTime", 0L);
		// Cached config is reused for one day
		if (jsonTime == 0 || System.currentTimeMillis() - jsonTime > 86400000) {
			// A non-null loadTask means a fetch is already running; in either case the cached JSON
			// is not parsed on this path.
			if (this.loadTask == null) {
				this.loadTask = new ConfigFetchTask(this, 1);
				String configRequest = AdSettings.resolve("", "");
				String[] strArr = new String[1];
				strArr[0] = configRequest;
				this.loadTask.execute(strArr);
				return;
			}
			return;
		}
		parseConfig(sharedPreferences.getString("AdsInterstitial.json", ""));
	}

	/**
	 * Returns null only if JSONObject.put throws; VERSION is always 1 and AD_PLACEMENT always 2.
	 */
	public static String buildRequest(String str, String str2, String str3, String str4) {
		JSONObject jSONObject = new JSONObject();
		try {
			jSONObject.put("VERSION", 1);
			jSONObject.put("ACTION", str);
			jSONObject.put("PACKAGE_NAME", str2);
			jSONObject.put("PACKAGE_NAME_AD", str3);
			jSONObject.put("AD_NAME", str4);
			jSONObject.put("AD_PLACEMENT", 2);
		} catch (JSONException e) {
			return null;
		}
		return jSONObject.toString();
	}

	public final void cancelPending() {
		if (this.loadPending) {
			this.loadPending = false;
		}
	}

	public final void loadCurrentAd() {
		ArrayList adList = this.ads;
		if (adList != null) {
			this.state = 2;
			this.currentAd = null;
			this.currentUrl = null;
			int i = this.listIndex;
			// An out-of-range index restarts at the first entry, e.g. index 5 with three entries
			// becomes 0.
			if (i < 0 || i >= adList.size()) {
				this.listIndex = 0;
			}
			AdDisplayConfig adDisplayConfig = (AdDisplayConfig) this.ads.get(this.listIndex);
			String imageUrl = adDisplayConfig.imageUrl;
			MainActivity mainActivity = this.activity;
			int orientation = mainActivity.getResources().getConfiguration().orientation;
			boolean tablet = this.isTablet;
			String candidate;
			// Orientation 2 is landscape: a tablet prefers tabletLandscapeImageUrl, then
			// landscapeImageUrl; a phone uses landscapeImageUrl; in portrait a tablet uses
			// tabletImageUrl; any null candidate keeps imageUrl.
			if (orientation == 2) {
				if (tablet && (candidate = adDisplayConfig.tabletLandscapeImageUrl) != null) {
					imageUrl = candidate;
				} else {
					candidate = adDisplayConfig.landscapeImageUrl;
					if (candidate != null) {
						imageUrl = candidate;
					}
				}
			} else if (tablet) {
				candidate = adDisplayConfig.tabletImageUrl;
				if (candidate != null) {
					imageUrl = candidate;
				}
			}
			// Glide cannot start a request for a destroyed activity, so the load is dropped here
			// and state stays 2.
			if (mainActivity.isDestroyed() || mainActivity.isFinishing()) {
				return;
			}
			RequestManager requestManager = Glide.with(mainActivity);
			// The callback receives the entry and the chosen URL so that on success it can record
			// them as currentAd and currentUrl.
			RequestBuilder request = new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(imageUrl).listener(new AdImageCallback(this, adDisplayConfig, imageUrl, 0));
			RequestFutureTarget target = new RequestFutureTarget();
			request.into(target, target, request, Executors.DIRECT_EXECUTOR);
			return;
		}
		// Remembers the request so a later successful parseConfig calls loadCurrentAd itself.
		this.loadPending = true;
	}

	/**
	 * Every failure (unparsable text, missing or non-positive version, no interstitial array, no
	 * usable entry) clears loadPending and stores a jsonTime of 0, so the next construction
	 * fetches again.
	 */
	public final void parseConfig(String str) {
		ArrayList arrayList;
		TaggedHolder taggedHolder = this.prefs;
		JSONObject json = null;
		try {
			json = new JSONObject(str);
		} catch (JSONException e) {
			cancelPending();
			taggedHolder.saveInterstitialJsonTime(0L);
		}
		if (json != null) {
			int version = -1;
			try {
				version = json.getInt("version");
			} catch (JSONException e) {
			}
			if (version > 0) {
				int lastVersion = ((SharedPreferences) taggedHolder.target).getInt("AdsInterstitial.lastVersion", -1);
				// A newer config version restarts the rotation at the first entry; the same or an
				// older version keeps the saved index.
				if (version > lastVersion) {
					this.listIndex = 0;
					SharedPreferences.Editor edit = ((SharedPreferences) taggedHolder.target).edit();
					edit.putInt("AdsInterstitial.lastVersion", version);
					edit.apply();
				}
				try {
					JSONArray interstitials = json.getJSONArray("interstitial");
					arrayList = new ArrayList();
					// A missing required key throws inside the inner try, so only that entry is
					// dropped and the rest of the array is still read.
					for (int i3 = 0; i3 < interstitials.length(); i3++) {
						try {
							JSONObject item = interstitials.getJSONObject(i3);
							String imageUrl = item.getString("");
							String tabletImageUrl = item.isNull("") ? null : item.getString("");
							String interLandS = item.isNull("interLandS") ? null : item.getString("interLandS");
							String interLandL = item.isNull("interLandL") ? null : item.getString("interLandL");
							String gpPackage = item.getString("gppackage");
							String amPackage = item.getString("ampackage");
							String ssPackage = item.getString("sspackage");
							String hsPackage = item.getString("hspackage");
							int color = -16777216;
							String colorString = item.isNull("") ? null : item.getString("");
							// Color.parseColor throws on text it cannot read; the catch keeps the
							// default color then.
							if (colorString != null) {
								try {
									color = Color.parseColor(colorString);
								} catch (Exception e) {
								}
							}
							arrayList.add(new AdDisplayConfig(imageUrl, tabletImageUrl, interLandS, interLandL, color, gpPackage, amPackage, ssPackage, hsPackage));
						} catch (JSONException e) {
							// entries that fail to parse are skipped
						}
					}
				} catch (JSONException e) {
					arrayList = null;
				}
				this.ads = arrayList;
				if (arrayList == null || arrayList.size() == 0) {
					if (this.ads == null) {
						cancelPending();
					} else {
						this.ads.size();
						cancelPending();
					}
					this.prefs.saveInterstitialJsonTime(0L);
					return;
				}
				// selectAd persists the chosen index before state 1 marks the list as usable.
				selectAd(this.listIndex);
				this.state = 1;
				if (this.loadPending) {
					this.loadPending = false;
					loadCurrentAd();
				}
				this.loadTask = null;
				return;
			}
		}
		cancelPending();
		this.prefs.saveInterstitialJsonTime(0L);
		this.loadTask = null;
	}

	/**
	 * Starting from i, or 0 when i is out of range, entries are checked cyclically at most once
	 * each; e.g. with three entries and i = 2, if entry 2 names this app, entry 0 is checked next.
	 */
	public final void selectAd(int i) {
		ArrayList arrayList = this.ads;
		if (arrayList == null) {
			return;
		}
		int i2 = (i < 0 || i > (arrayList.size() - 1)) ? 0 : i;
		AdDisplayConfig adDisplayConfig = (AdDisplayConfig) this.ads.get(i2);
		// Skip ads that point to this app itself; when every ad does, the selection stays as it was
		for (int tried = 0; tried < this.ads.size(); tried++) {
			String googlePlayPackage = adDisplayConfig.googlePlayPackage;
			MainActivity context = this.activity;
			// An entry qualifies when none of its googlePlay, samsung or amazon packages equals
			// this app's package name; a null package counts as not matching.
			if ((googlePlayPackage == null || googlePlayPackage.compareTo(context.getPackageName()) != 0) && ((adDisplayConfig.samsungPackage == null || adDisplayConfig.samsungPackage.compareTo(context.getPackageName()) != 0) && (adDisplayConfig.amazonPackage == null || adDisplayConfig.amazonPackage.compareTo(context.getPackageName()) != 0))) {
				SharedPreferences.Editor edit = ((SharedPreferences) this.prefs.target).edit();
				edit.putInt("AdsInterstitial.listIndex", i2);
				edit.apply();
				this.listIndex = i2;
				return;
			}
			i2++;
			if (i2 > this.ads.size() - 1) {
				i2 = 0;
			}
			adDisplayConfig = (AdDisplayConfig) this.ads.get(i2);
		}
	}

	public final void showInterstitial() {
		// Nothing happens until an ad image has been reported ready, since only AdImageCallback
		// sets currentAd.
		if (this.currentAd != null) {
			MainActivity mainActivity = this.activity;
			if (mainActivity.isFinishing()) {
				return;
			}
			if (this.useActivity) {
				Intent intent = new Intent(mainActivity, InterstitialActivity.class);
				intent.putExtra("", this.currentAd.huaweiPackage);
				intent.putExtra("", this.currentUrl);
				intent.putExtra(EXTRA_GPPACKAGE, this.currentAd.googlePlayPackage);
				intent.putExtra(EXTRA_AMPACKAGE, this.currentAd.amazonPackage);
				intent.putExtra("extra_ssPackage", this.currentAd.samsungPackage);
				intent.putExtra(EXTRA_BCGCOLOR, this.currentAd.backgroundColor);
				// The result comes back to MainActivity under request code 48484; the click
				// handler in InterstitialActivity finishes with result 2.
				mainActivity.startActivityForResult(intent, 48484);
				this.state = 5;
				return;
			}
			this.showPending = true;
		}
	}
}
