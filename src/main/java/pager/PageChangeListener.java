/*
 * A ViewPager2 callback that toggles the hosting fragment's flame image each time a page is
 * selected.
 */
package pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.selvaren.lightersimulatorwithconcertmode.fragments.MainViewFragment;

/** Shows the activity's flame image (the sorting marker) only while the first page, the sortable list of all lighters, is shown. */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MainViewFragment fragment;

    public PageChangeListener(MainViewFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // INVISIBLE rather than GONE keeps the image's space, so the layout does not shift while
        // paging.
        fragment.flameImage.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
