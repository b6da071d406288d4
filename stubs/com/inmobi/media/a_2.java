// Stand-in for an InMobi SDK internal (runnable body a_2.b). Nothing reaches it.
package com.inmobi.media;

public final class a_2 {
    public static void b(a_2 target) {
    }
}
