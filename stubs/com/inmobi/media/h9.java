// Stand-in for an InMobi SDK internal (click handler h9.a). Nothing reaches it.
package com.inmobi.media;

import android.view.View;

public final class h9 {
    public static void a(h9 target, View view) {
    }
}
