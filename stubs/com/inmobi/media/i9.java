// Stand-in for an InMobi SDK internal (runnable body i9.a). Nothing reaches it.
package com.inmobi.media;

public final class i9 {
    public static void a(i9 target) {
    }
}
