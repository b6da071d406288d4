/*
 * Supplies the fragments for a three-page ViewPager2. Page 1 is a LighterListFragment, and the
 * newest page-2 edit fragment is kept in secondFragment for outside access.
 */
package app.lighter.list;

import app.callbacks.LighterEditFragment;
import app.callbacks.LighterListFragment;
import app.callbacks.AllLightersFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Three ViewPager2 pages. Page 2 is the edit fragment, and pages 0 and any other position get
 * AllLightersFragment.
 */
public final class LighterPagerAdapter extends FragmentStateAdapter {

    /**
     * Null until page 2 is first created. It is replaced whenever FragmentStateAdapter asks for
     * page 2 again, for example after its fragment was dropped.
     */
    public LighterEditFragment secondFragment;

    public LighterPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public final Fragment createFragment(int i) {
        if (i == 0) {
            return new AllLightersFragment();
        }
        if (i == 1) {
            return new LighterListFragment();
        }
        // getItemCount returns 3, so ViewPager2 asks only for positions 0 to 2; this fallback
        // covers any other value.
        if (i != 2) {
            return new AllLightersFragment();
        }
        LighterEditFragment lighterEditFragment = new LighterEditFragment();
        this.secondFragment = lighterEditFragment;
        return lighterEditFragment;
    }

    @Override
    public final int getItemCount() {
        return 3;
    }

}
