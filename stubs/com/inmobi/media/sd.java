// Stand-in for an InMobi SDK internal (runnable body sd.a). Nothing reaches it.
package com.inmobi.media;

public final class sd {
    public static void a(sd target) {
    }
}
