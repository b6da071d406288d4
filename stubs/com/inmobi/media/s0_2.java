// Stand-in for an InMobi SDK internal (runnable body s0_2.a). Nothing reaches it.
package com.inmobi.media;

public final class s0_2 {
    public static void a(s0_2 target) {
    }
}
