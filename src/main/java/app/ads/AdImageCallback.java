/*
 * Glide image listener with two uses, chosen by kind: 0 for an interstitial image requested by
 * InterstitialAdManager.loadCurrentAd, any other value for a theme row thumbnail in
 * LighterListAdapter. The meaning of owner, data and extra depends on kind: manager, ad entry and
 * image URL for ads; list adapter, LighterTheme and view holder for rows. When an ad image is
 * ready, the ad is recorded on the manager and an ADREQUEST is sent; for a row, the counter is
 * bound and the loading bar hidden.
 */
package app.ads;

import app.lighter.list.LighterViewHolder;
import app.lighter.list.LighterListAdapter;

import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.GlideException;

import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import com.bumptech.glide.request.RequestListener;

import themes.LighterTheme;

public final class AdImageCallback implements RequestListener {
	public final int kind;
	public final Object owner;
	public final Object data;
	public final Object extra;

	public AdImageCallback(Object owner, Object data, Object extra, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.data = data;
		this.extra = extra;
	}

	@Override
	public final void onLoadFailed(GlideException error) {
		switch (this.kind) {
			case 0: {
				InterstitialAdManager interstitialAdManager = (InterstitialAdManager) this.owner;
				if (interstitialAdManager.currentActivity != null) {
					// A failed ad image leaves the manager's state, currentAd and currentUrl as
					// they were, so nothing becomes showable.
					error.getMessage();
				}
				return;
			}
			default: {
				// A list row's failed thumbnail stops its loading bar.
				((LighterViewHolder) this.extra).loadingBar.setVisibility(View.GONE);
				return;
			}
		}
	}

	@Override
	public final void onResourceReady(Object obj) {
		switch (this.kind) {
			case 0: {
				String[] strArr = new String[1];
				InterstitialAdManager interstitialAdManager = (InterstitialAdManager) this.owner;
				// State 4 marks the image as ready; currentAd and currentUrl set here are what
				// showInterstitial passes to the interstitial activity.
				interstitialAdManager.state = 4;
				AdDisplayConfig currentAd = interstitialAdManager.currentAd = (AdDisplayConfig) this.data;
				interstitialAdManager.currentUrl = (String) this.extra;
				MainActivity activity = interstitialAdManager.activity;
				ConfigFetchTask configFetchTask = new ConfigFetchTask(activity, interstitialAdManager);
				// The request payload names this app's package and the ad's googlePlayPackage
				// under the manager's tag.
				strArr[0] = InterstitialAdManager.buildRequest("ADREQUEST", activity.getPackageName(), currentAd.googlePlayPackage, interstitialAdManager.tag);
				configFetchTask.execute(strArr);
				return;
			}
			default: {
				LighterTheme lighterTheme = (LighterTheme) this.data;
				// A bought theme shows a cost of 0; otherwise its listed cost, e.g. an unbought
				// theme costing 50 shows 50.
				int cost = lighterTheme.wasBought ? 0 : lighterTheme.cost;
				LighterViewHolder lighterViewHolder = (LighterViewHolder) this.extra;
				LinearLayout detailsBox = lighterViewHolder.detailsBox;
				((LighterListAdapter) this.owner).bindCounter(cost, detailsBox, lighterViewHolder.detailsText);
				lighterViewHolder.loadingBar.setVisibility(View.GONE);
				return;
			}
		}
	}

	private final void ignoreError(GlideException error) {
	}
}
