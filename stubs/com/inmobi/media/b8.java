// Stand-in for an InMobi SDK internal (b8). Nothing reaches it.
package com.inmobi.media;

public final class b8 {
}
