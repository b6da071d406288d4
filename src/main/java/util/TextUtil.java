/*
 * Groups the ads config's JSON arrays into per-category lists in category order. The results line
 * up index for index with the category list, which the ads screen pairs as tab and page.
 */
package util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import model.AdElement;

/** Text helpers of the house-ads code. normalize keeps hidden strings as they are (it decodes nothing). */
public final class TextUtil {
    /** Stores tried in turn by AdsManager.openStore: 0 Google Play, 1 Amazon, 2 Samsung, 3 none. */
    public static final int[] storeOrder = {0, 1, 2, 3};

    public static String normalize(String text) {
        return text;
    }

    /** One list of AdElement per category, read from the category's array in root. */
    public static ArrayList groupAds(ArrayList categories, JSONObject root) {
        // Every category gets a list, empty when its key is missing or is not an array, so the
        // indexes never shift.
        ArrayList groups = new ArrayList();
        for (Object category : categories) {
            ArrayList elements = new ArrayList();
            JSONArray entries = root.optJSONArray((String) category);
            for (int i = 0; entries != null && i < entries.length(); i++) {
                // Entries that are not JSON objects are skipped.
                JSONObject entry = entries.optJSONObject(i);
                if (entry != null) {
                    elements.add(new AdElement(entry));
                }
            }
            groups.add(elements);
        }
        return groups;
    }
}
