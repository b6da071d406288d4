// Stand-in for an InMobi SDK internal (runnable body x5.a). Nothing reaches it.
package com.inmobi.media;

public final class x5 {
    public static void a(x5 target) {
    }
}
