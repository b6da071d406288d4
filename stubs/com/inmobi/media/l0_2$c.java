// Stand-in for an InMobi SDK internal (l0_2.c runnable). Nothing reaches it.
package com.inmobi.media;

public final class l0_2$c {
    public static void a(l0_2 target) {
    }
}
