// Stand-in for an InMobi SDK internal (g_2). Nothing reaches it.
package com.inmobi.media;

public final class g_2 {
}
