/*
 * Supplies ViewPager2 pages from a list of lists. Each position gets a new
 * fragments.AdsPageFragment whose argument bundle carries that position's sublist and the three
 * strings given at construction. The fragments are managed through the activity's own fragment
 * manager and lifecycle.
 */
package ads;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.j4f.ads.activities.AdsListActivity;

import java.util.ArrayList;

public final class AdsPagerAdapter extends FragmentStateAdapter {

    public final ArrayList pages;
    public final String samsungSellerId;
    public final String gpDevName;
    public final String backupWww;

    public AdsPagerAdapter(AdsListActivity adsListActivity, String samsungSellerId, String gpDevName, String backupWww, ArrayList pages) {
        super(adsListActivity.getSupportFragmentManager(), adsListActivity.getLifecycle());
        this.pages = pages;
        this.samsungSellerId = samsungSellerId;
        this.gpDevName = gpDevName;
        this.backupWww = backupWww;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Each element of pages is used as an ArrayList of parcelable items, and position runs
        // from 0 to getItemCount() - 1.
        ArrayList arrayList = (ArrayList) this.pages.get(position);
        Fragment fragment = new fragments.AdsPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", arrayList);
        bundle.putString("extra.samsungSellerID", this.samsungSellerId);
        bundle.putString("extra.gpDevName", this.gpDevName);
        bundle.putString("extra.backUPWWW", this.backupWww);
        // Passing the data as fragment arguments, not fields, lets it come back when the fragment
        // is recreated from saved state.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return this.pages.size();
    }
}
