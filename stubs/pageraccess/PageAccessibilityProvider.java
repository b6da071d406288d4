// Stand-in for AndroidX ViewPager2's PageAwareAccessibilityProvider: viewPager is the pager it serves.
package pageraccess;

import androidx.viewpager2.widget.ViewPager2;

public final class PageAccessibilityProvider {
    public ViewPager2 viewPager;
}
