// Stand-in for AndroidX FragmentStateAdapter: creates each page's fragment once and keeps it in the
// FragmentManager given, inside the page's container; only the current page is resumed.
package androidx.viewpager2.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

public abstract class FragmentStateAdapter {
    final FragmentManager fragmentManager;
    final SparseArray<Fragment> fragments = new SparseArray<>();

    /**
     * The lifecycle argument is ignored.
     */
    public FragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment createFragment(int position);

    public abstract int getItemCount();

    /**
     * Fragments are kept until removePages, while AndroidX drops off-screen pages' fragments and
     * saves their state.
     */
    public void showPage(int position, ViewGroup page, boolean current) {
        Fragment f = fragments.get(position);
        if (f == null) {
            f = createFragment(position);
            fragments.put(position, f);
            fragmentManager.add(f, page, page.getId());
        }
        fragmentManager.setMaxState(f, current ? 4 : 3);
    }

    public void removePages() {
        for (int i = 0; i < fragments.size(); i++) {
            fragmentManager.remove(fragments.valueAt(i));
        }
        fragments.clear();
    }
}
