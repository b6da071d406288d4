/*
 * Routes clicks from several unrelated views through one listener, choosing the branch by the
 * action code passed at construction and casting target to the type that branch expects. Code 0
 * handles a click inside the interstitial activity: it walks AdSettings.storeOrder, tries each
 * enabled store's app and then that store's web page, falls back to adManager.fallbackUrl when
 * nothing opened, and then finishes the activity with result 2. Codes 1 to 4 toggle a calendar
 * selector, post the dialog's positive-button message, finish an action mode, or collapse the
 * toolbar's expanded item. Any other code performs the clicked navigation menu item.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.NavigationMenuPresenter;
import com.selvaren.ads.interstitial.InterstitialActivity;

import q2.i;

public final class ActionClickListener implements View.OnClickListener {
	/**
	 * Selects the onClick branch; target must have the runtime type that branch casts to, or the
	 * click fails with a ClassCastException.
	 */
	public final int action;
	public final Object target;

	public ActionClickListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0: {
				InterstitialActivity activity = (InterstitialActivity) this.target;
				AdConfig adManager = activity.adManager;
				AdDisplayConfig adConfig = activity.adConfig;
				// The loop reads exactly four slots, so storeOrder must hold at least four
				// entries; a slot value outside 0 to 3 matches no branch and is passed over.
				int[] storeOrder = AdSettings.storeOrder;
				// Try each enabled store in order; fall back to the generic URL if none opened
				openStore: {
					// A slot moves on to the next one when its store flag is off, its package is
					// null or shorter than 3 characters, or its web fallback finds no handler; for
					// example, with storeOrder 1,0,2,3 and samsungEnabled false, the first attempt
					// made is the googlePlay one.
					for (int i = 0; i < 4; i++) {
						int i2 = storeOrder[i];
						if (i2 == 0 && adManager.googlePlayEnabled) {
							String googlePlayPackage = adConfig.googlePlayPackage;
							if (googlePlayPackage != null && googlePlayPackage.length() >= 3) {
								Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + googlePlayPackage));
								// queryIntentActivities lists every activity able to take the
								// market link; only the one from the matching package is launched,
								// and setComponent makes the intent explicit so that app alone
								// receives it.
								for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, 0)) {
									ActivityInfo activityInfo = info.activityInfo;
									if (activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
										ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
										intent.addFlags(337641472);
										intent.setComponent(componentName);
										activity.startActivity(intent);
										// Leaving the labelled block skips both the remaining
										// slots and the fallback URL, going straight to
										// finishWithResult.
										break openStore;
									}
								}
								// Reached when no matching store app is installed; the web page is
								// tried instead, and the empty catch lets the loop go on to the
								// next slot if nothing can open it.
								Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + googlePlayPackage));
								intent2.addFlags(337641472);
								try {
									activity.startActivity(intent2);
									break openStore;
								} catch (ActivityNotFoundException e) {
								}
							}
						} else if (i2 == 1 && adManager.samsungEnabled) {
							String samsungPackage = adConfig.samsungPackage;
							if (samsungPackage != null && samsungPackage.length() >= 3) {
								Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse("samsungapps://ProductDetail/" + samsungPackage));
								for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent3, 0)) {
									ActivityInfo activityInfo2 = info.activityInfo;
									// Either of two store package names is accepted; every other
									// handler of the link is skipped.
									if (!activityInfo2.applicationInfo.packageName.equals("com.sec.android.app.sns3") && !activityInfo2.applicationInfo.packageName.equals("com.sec.android.app.samsungapps")) {
										continue;
									}
									ComponentName componentName2 = new ComponentName(activityInfo2.applicationInfo.packageName, activityInfo2.name);
									intent3.addFlags(337641472);
									intent3.setComponent(componentName2);
									activity.startActivity(intent3);
									break openStore;
								}
								Intent intent4 = new Intent("android.intent.action.VIEW", Uri.parse("https://apps.samsung.com/appquery/appDetail.as?appId=" + samsungPackage));
								intent4.addFlags(337641472);
								try {
									activity.startActivity(intent4);
									break openStore;
								} catch (ActivityNotFoundException e) {
								}
							}
						} else if (i2 == 2 && adManager.amazonEnabled) {
							String amazonPackage = adConfig.amazonPackage;
							if (amazonPackage != null && amazonPackage.length() >= 3) {
								Intent intent5 = new Intent("android.intent.action.VIEW", Uri.parse("amzn://apps/android?p=" + amazonPackage));
								for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent5, 0)) {
									ActivityInfo activityInfo3 = info.activityInfo;
									if (activityInfo3.applicationInfo.packageName.equals("com.amazon.mShop.android")) {
										ComponentName componentName3 = new ComponentName(activityInfo3.applicationInfo.packageName, activityInfo3.name);
										intent5.addFlags(337641472);
										intent5.setComponent(componentName3);
										activity.startActivity(intent5);
										break openStore;
									}
								}
								Intent intent6 = new Intent("android.intent.action.VIEW", Uri.parse("" + amazonPackage));
								intent6.addFlags(337641472);
								try {
									activity.startActivity(intent6);
									break openStore;
								} catch (ActivityNotFoundException e) {
								}
							}
						} else if (i2 == 3 && adManager.huaweiEnabled) {
							String amazonPackage = adConfig.amazonPackage;
							String huaweiPackage = adConfig.huaweiPackage;
							if (huaweiPackage != null || (amazonPackage != null && amazonPackage.length() >= 3)) {
								Intent intent7 = new Intent("android.intent.action.VIEW", Uri.parse("appmarket://details?id=" + amazonPackage));
								for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent7, 0)) {
									ActivityInfo activityInfo4 = info.activityInfo;
									if (activityInfo4.applicationInfo.packageName.equals("")) {
										ComponentName componentName4 = new ComponentName(activityInfo4.applicationInfo.packageName, activityInfo4.name);
										intent7.addFlags(337641472);
										intent7.setComponent(componentName4);
										activity.startActivity(intent7);
										break openStore;
									}
								}
								Intent intent8 = new Intent("android.intent.action.VIEW", Uri.parse("https://appgallery.cloud.huawei.com/marketshare/app/" + huaweiPackage));
								intent8.addFlags(337641472);
								try {
									activity.startActivity(intent8);
									break openStore;
								} catch (ActivityNotFoundException e) {
								}
							}
						}
					}
					// Reached only after all four slots failed to open anything; a missing handler
					// here is swallowed as well.
					Intent intent9 = new Intent("android.intent.action.VIEW", Uri.parse(adManager.fallbackUrl));
					intent9.setFlags(402653184);
					try {
						activity.startActivity(intent9);
					} catch (ActivityNotFoundException e) {
					}
				}
				// Runs after a store opened or after the fallback attempt, so the interstitial
				// closes with result 2 in both cases.
				activity.finishWithResult(2);
				return;
			}
			case 1: {
				MaterialCalendar calendar = (MaterialCalendar) this.target;
				int i3 = calendar.calendarSelector;
				// Selector 2 becomes 1 and 1 becomes 2; any other value leaves the calendar
				// unchanged.
				if (i3 == 2) {
					calendar.setSelector(1);
					return;
				} else if (i3 == 1) {
					calendar.setSelector(2);
					return;
				} else {
					return;
				}
			}
			case 2: {
				androidx.appcompat.app.AlertController controller = (androidx.appcompat.app.AlertController) this.target;
				Button button = controller.mButtonPositive;
				// Posts message 1, carrying the dialog, to the controller's handler, which
				// performs the work off this click callback.
				controller.mHandler.obtainMessage(1, controller.mDialog).sendToTarget();
				return;
			}
			case 3: {
				((androidx.appcompat.view.ActionMode) this.target).finish();
				return;
			}
			case 4: {
				// With no expanded-menu presenter or no expanded item, the click does nothing.
				Toolbar.ExpandedActionViewMenuPresenter presenter = ((Toolbar) this.target).mExpandedMenuPresenter;
				MenuItemImpl item = presenter == null ? null : presenter.mCurrentExpandedItem;
				if (item != null) {
					item.collapseActionView();
					return;
				}
				return;
			}
			default: {
				// This branch casts the clicked view itself, so it may only be attached to a
				// NavigationMenuItemView.
				NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
				NavigationMenuPresenter presenter = (NavigationMenuPresenter) this.target;
				i adapter = presenter.adapter;
				boolean z = false;
				if (adapter != null) {
					// The adapter's f field is held true only for the duration of
					// performItemAction and reset right after it.
					adapter.f = true;
				}
				MenuItemImpl itemData = navigationMenuItemView.getItemData();
				boolean q = presenter.menu.performItemAction(itemData, presenter, 0);
				// An item is passed to the adapter's b, and the menu view refreshed, only when it
				// is checkable and performItemAction reported it handled.
				if (itemData != null && itemData.isCheckable() && q) {
					presenter.adapter.b(itemData);
					z = true;
				}
				i adapter2 = presenter.adapter;
				if (adapter2 != null) {
					adapter2.f = false;
				}
				if (z) {
					presenter.updateMenuView();
					return;
				}
				return;
			}
		}
	}
}
