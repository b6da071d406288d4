// Stand-in for an InMobi SDK internal (h2_2.b.a WebView runnable). Nothing reaches it.
package com.inmobi.media;

import android.webkit.WebView;

public final class h2_2$b_2$a {
    public static void a(WebView view) {
    }
}
