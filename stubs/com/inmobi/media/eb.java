// Stand-in for an InMobi SDK internal (runnable body eb.a). Nothing reaches it.
package com.inmobi.media;

public final class eb {
    public static void a(eb target) {
    }
}
