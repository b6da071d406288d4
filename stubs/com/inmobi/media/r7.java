// Stand-in for an InMobi SDK internal (runnable body r7.a). Nothing reaches it.
package com.inmobi.media;

public final class r7 {
    public static void a(r7 target) {
    }
}
