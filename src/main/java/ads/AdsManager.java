/*
 * Fetches or reuses a cached ads JSON catalogue and turns its top-level keys into a sorted
 * category list with one element list per category. It drops entries whose app is already
 * installed, then shows the lists in AdsListActivity or falls back to a store or backup page.
 * loadAds either starts one ConfigFetchTask when the cached copy is stale or parses the cached
 * copy at once, and parseJson clears jsonTask afterwards. Both lists are replaced under lock and
 * read under lock when the list intent is built.
 */
package ads;

import app.ads.ConfigFetchTask;

import storage.AdsPreferences;

import util.TextUtil;

import permissions.PermissionHelper;

import stores.DeveloperInfo;

import androidx.fragment.app.FragmentActivity;

import model.AdElement;

import sorting.KeyComparator;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.j4f.ads.activities.AdsListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdsManager
{
    public static AdsManager instance;

    public final FragmentActivity activity;

    public final AdsPreferences prefs;
    public final DeveloperInfo developerInfo;
    /**
     * Its first value is the string handed to ConfigFetchTask, the second is the developer name,
     * the third is the DeveloperInfo argument and is also sent as the backup extra, and the fourth
     * is the list title.
     */
    public final PermissionHelper config;

    /**
     * Held while adsCategories and adsElements are replaced, and while openAdsList copies them
     * into the intent.
     */
    public final Object lock = new Object();
    /**
     * While non-null, loadAds starts no other fetch; parseJson sets it back to null.
     */
    public ConfigFetchTask jsonTask;

    public ArrayList adsCategories;
    /**
     * Parallel to adsCategories: entry i is cast to a list of AdElement objects for category i,
     * and hasAdsData requires equal sizes.
     */
    public ArrayList adsElements;


    /**
     * Reuses existing AdsPreferences and DeveloperInfo singletons, so config.third only reaches
     * DeveloperInfo when this call creates it, while developerName is overwritten on every
     * construction.
     */
    public AdsManager(FragmentActivity activity, PermissionHelper config)
    {
        this.activity = activity;
        this.config = config;

        if (AdsPreferences.instance == null) AdsPreferences.instance = new AdsPreferences(activity);
        prefs = AdsPreferences.instance;

        String devName = (String)config.second;

        if (DeveloperInfo.instance == null) DeveloperInfo.instance = new DeveloperInfo(activity, (String)config.third);
        developerInfo = DeveloperInfo.instance;
        developerInfo.developerName = devName;
        developerInfo.samsungSellerId = "YOUR_SAMSUNG_SELLER_ID";
    }


    /**
     * Malformed JSON is printed and leaves both lists as they were, yet the installed-app filter
     * and the jsonTask reset still run. adsElements is only replaced when the object has at least
     * one key; with none, adsCategories becomes empty and hasAdsData reports false.
     */
    public final void parseJson(String json)
    {
        JSONObject root;

        try
        {
            root = new JSONObject(json);
        }

        catch (JSONException jsonException)
        {
            jsonException.printStackTrace();
            root = null;
        }

        if (root != null)
        {
            synchronized (lock)
            {
                ArrayList categories = new ArrayList();

                for (Iterator<String> it = root.keys(); it.hasNext();)
                {
                    categories.add(it.next());
                }

                if (categories.size() > 0)
                {
                    Collections.sort(categories, new KeyComparator(6));
                }

                adsCategories = categories;
                if (adsCategories.size() > 0)
                {
                    adsElements = TextUtil.groupAds(adsCategories, root);
                }
            }
        }

        // Removal mutates the element lists in place, so later readers, including the intent
        // extras, never see an entry whose Google, Amazon or Samsung package is installed.
        if (adsElements != null && adsElements.size() > 0) // Verify if the app is installed
        {
            for (int x = 0; x < adsElements.size(); ++x)
            {
                for (Iterator ite = ((ArrayList)adsElements.get(x)).iterator(); ite.hasNext();)
                {
                    AdElement adElement = (AdElement)ite.next();
                    boolean found_google_play = DeveloperInfo.isAppInstalled(activity, adElement.googlePackage);
                    boolean found_amazon_store = DeveloperInfo.isAppInstalled(activity, adElement.amazonPackage);
                    boolean found_samsung_store = DeveloperInfo.isAppInstalled(activity, adElement.samsungPackage);
                    if (found_google_play || found_amazon_store || found_samsung_store)
                    {
                        ite.remove();
                    }
                }
            }
        }

        jsonTask = null;
    }


    /**
     * Example: three keys with three groups gives true; three keys with two groups, or zero keys,
     * gives false.
     */
    public final boolean hasAdsData()
    {
        boolean hasAdElements = adsElements != null && adsElements.size() > 0;
        boolean hasAdCategories = adsCategories != null && adsCategories.size() > 0 && adsCategories.size() == adsElements.size();
        return hasAdElements && hasAdCategories;
    }


    // The cached JSON is valid for one day
    public final boolean isCacheValid()
    {
        // A missing timestamp reads as 0 and counts as stale. Example: stored at T and checked at
        // T plus 90,000,000 ms, the difference exceeds the limit, so the cache is stale.
        long time_generated = prefs.sharedPreferences.getLong("Ads.jsonTime", 0);
        return time_generated != 0 && System.currentTimeMillis() - time_generated <= 86400000;
    }


    public final void loadAds()
    {
        // With a stale cache nothing is parsed here, and a fetch starts only if none is pending.
        if (!isCacheValid())
        {
            if (jsonTask == null)
            {
                (jsonTask = new ConfigFetchTask(this, 2)).execute(new String[] { (String)config.first });
            }

            return;
        }

        // A missing entry yields an empty string, which JSONObject rejects, so parseJson takes its
        // error path.
        parseJson(prefs.sharedPreferences.getString("Ads.json", ""));
    }


    public final void openAdsList()
    {
        // Both checks must pass, so data parsed from a now-expired cache still leads to openStore.
        if (isCacheValid() && hasAdsData())
        {
            Intent intent = new Intent(activity, AdsListActivity.class);
            intent.putExtra("extra.Title", (String)config.fourth);
            intent.putExtra("extra.gpDevName", (String)config.second);
            intent.putExtra("extra.samsungSellerID", "YOUR_SAMSUNG_SELLER_ID");
            intent.putExtra("extra.backUPWWW", (String)config.third);
            intent.putExtra("extra.json", prefs.sharedPreferences.getString("Ads.json", null));
            intent.putExtra("extra.animationType", 0);
            // Read under lock so parseJson can't swap the lists between the two puts.
            synchronized (lock)
            {
                intent.putExtra("extra.categories", adsCategories);
                intent.putExtra("extra.elements", adsElements);
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(2130772023, 2130772026);

            return;
        }

        openStore();
    }


    /**
     * Tries the first four entries of TextUtil.storeOrder in turn. Values 0, 1 and 2 each try one
     * store when DeveloperInfo marks it available, and any other value does nothing. The first
     * successful startActivity returns; if none succeeds, the backup URL is opened.
     */
    public final void openStore()
    {
        int[] storeOrder = TextUtil.storeOrder;
        FragmentActivity activity = this.activity;
        DeveloperInfo info = developerInfo;
        Intent intent;

        for (int index = 0; index < 4; ++index)
        {
            int storeIndex = storeOrder[index];

            if (storeIndex == 0 && info.hasGooglePlay)
            {
                intent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + info.developerName));

                // Pinning the intent to the matching store package keeps another app that handles
                // the same scheme from receiving it.
                List <ResolveInfo> resolvedActivities = activity.getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo result: resolvedActivities)
                {
                    if (result.activityInfo.applicationInfo.packageName.equals("com.android.vending"))
                    {
                        ComponentName comp = new ComponentName(result.activityInfo.applicationInfo.packageName, result.activityInfo.name);
                        intent.addFlags(337641472);
                        intent.setComponent(comp);
                        activity.startActivity(intent);

                        return;
                    }
                }

                // Web fallback when the store app isn't found; if no activity handles it, the loop
                // moves on to the next store.
                try
                {
                    Intent altIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + info.developerName));
                    altIntent.addFlags(337641472);
                    activity.startActivity(altIntent);

                    return;
                }

                catch (android.content.ActivityNotFoundException e)
                {
                }

                continue;
            }

            // This store has no web fallback, so an unmatched query just moves on.
            if (storeIndex == 1 && info.hasSamsung)
            {
                intent = new Intent("android.intent.action.VIEW", Uri.parse("samsungapps://SellerDetail/" + info.samsungSellerId));

                List <ResolveInfo> resolvedActivities = activity.getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo result: resolvedActivities)
                {
                    if (result.activityInfo.applicationInfo.packageName.equals("com.sec.android.app.sns3") || result.activityInfo.applicationInfo.packageName.equals("com.sec.android.app.samsungapps"))
                    {
                        ComponentName comp = new ComponentName(result.activityInfo.applicationInfo.packageName, result.activityInfo.name);
                        intent.addFlags(337641472);
                        intent.setComponent(comp);
                        activity.startActivity(intent);

                        return;
                    }
                }

                continue;
            }

            if (storeIndex == 2 && info.hasAmazon)
            {
                intent = new Intent("android.intent.action.VIEW", Uri.parse("amzn://apps/android?s=" + info.developerName + "&showAll=1"));

                List <ResolveInfo> resolvedActivities = activity.getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo result: resolvedActivities)
                {
                    if (result.activityInfo.applicationInfo.packageName.equals("com.amazon.mShop.android"))
                    {
                        ComponentName comp = new ComponentName(result.activityInfo.applicationInfo.packageName, result.activityInfo.name);
                        intent.addFlags(337641472);
                        intent.setComponent(comp);
                        activity.startActivity(intent);

                        return;
                    }
                }

                try
                {
                    Intent altIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.amazon.com/gp/mas/dl/android?s=" + info.developerName + "&showAll=1"));
                    altIntent.addFlags(337641472);
                    activity.startActivity(altIntent);

                    return;
                }

                catch (android.content.ActivityNotFoundException e)
                {
                }
            }
        }

        // Reached only when no store launch returned; a missing handler is ignored, so this call
        // may open nothing.
        intent = new Intent("android.intent.action.VIEW", Uri.parse(info.backupUrl));
        intent.setFlags(402653184);
        try {activity.startActivity(intent);} catch (android.content.ActivityNotFoundException e) {}
    }
}
