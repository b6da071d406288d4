// Stand-in for AndroidX FragmentStore: the fragments a FragmentManager holds; o(who) finds one by its id.
package androidx.fragment.app;

import java.util.ArrayList;

public final class FragmentStore {
    final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Unlike AndroidX, fragments held by child managers are not searched.
     */
    public Fragment o(String who) {
        for (Fragment f : fragments) {
            if (f.who.equals(who)) {
                return f;
            }
        }
        return null;
    }
}
