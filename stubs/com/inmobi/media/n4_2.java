// Stand-in for an InMobi SDK internal (runnable body n4_2.a). Nothing reaches it.
package com.inmobi.media;

public final class n4_2 {
    public static void a(n4_2 target) {
    }
}
