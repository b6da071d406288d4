// Stand-in for an InMobi SDK internal (controller runnable b_2.a). Nothing reaches it.
package com.inmobi.ads.controllers;

public final class b_2 {
    public static void a(b_2 target) {
    }
}
