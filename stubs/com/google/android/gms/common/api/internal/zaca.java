// Stand-in for play-services-base's client connection (zaca); d() tells whether it is connected.
package com.google.android.gms.common.api.internal;

public class zaca {
    public boolean d() {
        return false;
    }
}
