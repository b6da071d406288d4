// Stand-in for an InMobi SDK internal (InMobiAudio.a runnable). Nothing reaches it.
package com.inmobi.ads;

public final class InMobiAudio {
    public static void a(InMobiAudio target) {
    }
}
