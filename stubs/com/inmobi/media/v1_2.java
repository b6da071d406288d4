// Stand-in for an InMobi SDK internal (runnable body v1_2.a). Nothing reaches it.
package com.inmobi.media;

public final class v1_2 {
    public static void a(v1_2 target) {
    }
}
