// Stand-in for an InMobi SDK internal (click handler s4_2.a). Nothing reaches it.
package com.inmobi.media;

import android.view.View;

public final class s4_2 {
    public static void a(s4_2 target, View view) {
    }
}
