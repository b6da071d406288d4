// Stand-in for AndroidX Navigation AppBarConfiguration (androidx.recyclerview.widget.o0_2 is its mangled name here):
// the top-level destination ids and the drawer that the up button opens on them.
package androidx.recyclerview.widget;

import java.util.Set;

public final class o0_2 {
    public final Set<Integer> topLevelDestinations;
    public final androidx.customview.widget.Openable openableLayout;

    public o0_2(int flags, Set<Integer> topLevelDestinations, androidx.customview.widget.Openable openableLayout, boolean fallback) {
        this.topLevelDestinations = topLevelDestinations;
        this.openableLayout = openableLayout;
    }
}
