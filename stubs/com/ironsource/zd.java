// Stand-in for an ironSource internal view click handler (zd.b). Nothing reaches it.
package com.ironsource;

import android.view.View;

public final class zd {
    public static final class b_2 {
    }

    public static void b(zd owner, b_2 binding, View view) {
    }
}
