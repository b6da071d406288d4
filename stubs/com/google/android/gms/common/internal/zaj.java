// Stand-in for play-services-base's GmsClientEventState (zaj), as the marker interface TaggedHolder implements.
package com.google.android.gms.common.internal;

public interface zaj {
}
