// Stand-in for an InMobi SDK internal (runnable body w2_2.a). Nothing reaches it.
package com.inmobi.media;

public final class w2_2 {
    public static void a(w2_2 target) {
    }
}
