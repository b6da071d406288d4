// Stand-in for an InMobi SDK internal (s7 with its c_2.a). Nothing reaches it.
package com.inmobi.media;

public final class s7 {
    public static final class c_2 {
        public static void a(c_2 target, s7 owner, boolean flag) {
        }
    }
}
