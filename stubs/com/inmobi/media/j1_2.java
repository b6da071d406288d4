// Stand-in for an InMobi SDK internal (runnable body j1_2.a). Nothing reaches it.
package com.inmobi.media;

public final class j1_2 {
    public static void a(j1_2 target) {
    }
}
