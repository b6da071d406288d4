// Stand-in for an InMobi SDK internal (e5). Nothing reaches it.
package com.inmobi.media;

public final class e5 {
}
