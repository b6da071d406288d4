// Stand-in for DataTransport's com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent: a id, b transport context, c event.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * DataTransport's class is abstract, made by create and read through getId, getTransportContext
 * and getEvent.
 */
public final class PersistedEvent {
    public final long a;
    public final TransportContext b;
    public final EventInternal c;

    public PersistedEvent(long a, TransportContext b, EventInternal c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
