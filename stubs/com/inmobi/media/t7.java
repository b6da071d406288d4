// Stand-in for an InMobi SDK internal (click handler t7.a). Nothing reaches it.
package com.inmobi.media;

import android.view.View;

public final class t7 {
    public static void a(t7 target, View view) {
    }
}
