// Stand-in for an InMobi SDK internal (l0_2). Nothing reaches it.
package com.inmobi.media;

public final class l0_2 {
}
