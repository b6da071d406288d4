// Stand-in for an InMobi SDK internal (h2_2.c). Nothing reaches it.
package com.inmobi.media;

public final class h2_2 {
    public static void c(String value, boolean flag, e5 target) {
    }
}
