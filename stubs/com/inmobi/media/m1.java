// Stand-in for an InMobi SDK internal (m1.a). Nothing reaches it.
package com.inmobi.media;

public final class m1 {
    public static void a(m1 target, eb value, int index) {
    }
}
