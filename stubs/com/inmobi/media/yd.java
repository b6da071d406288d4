// Stand-in for an InMobi SDK internal (runnable body yd.a). Nothing reaches it.
package com.inmobi.media;

public final class yd {
    public static void a(yd target) {
    }
}
