// Stand-in for play-services-base's GoogleApiClient implementation (zabe): its current connection.
package com.google.android.gms.common.api.internal;

public class zabe {
    public zaca d;
}
