// Stand-in for an ironSource internal (th.j posts an ad-info callback). Nothing reaches it.
package com.ironsource;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class th {
    public static void j(AdInfo adInfo, th listener, boolean flag) {
    }
}
