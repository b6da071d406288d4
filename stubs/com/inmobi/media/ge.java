// Stand-in for an InMobi SDK internal (runnable body ge.a). Nothing reaches it.
package com.inmobi.media;

public final class ge {
    public static void a(ge target) {
    }
}
