// Stand-in for AndroidX Navigation AppBarConfiguration: the top-level destination ids and the drawer that the up
// button opens on them.
package androidx.navigation.ui;

import java.util.Set;

public final class AppBarConfiguration {
    public final Set<Integer> topLevelDestinations;
    public final androidx.customview.widget.Openable openableLayout;

    /**
     * Drops flags and fallback; AndroidX keeps a fallback Up listener.
     */
    public AppBarConfiguration(int flags, Set<Integer> topLevelDestinations, androidx.customview.widget.Openable openableLayout, boolean fallback) {
        this.topLevelDestinations = topLevelDestinations;
        this.openableLayout = openableLayout;
    }
}
