// Stand-in for an InMobi SDK internal (a1_2.b / a1_2.c). Nothing reaches it.
package com.inmobi.media;

public final class a1_2 {
    public static void b(g_2 target) {
    }

    public static void c(String value) {
    }
}
