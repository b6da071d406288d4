// Stand-in for an InMobi SDK internal (n8.a click). Nothing reaches it.
package com.inmobi.media;

import android.view.View;

public final class n8 {
    public static void a(n8 owner, b8 model, View view) {
    }
}
