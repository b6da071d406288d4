// Stand-in for DataTransport's com.google.android.datatransport.runtime.synchronization.SynchronizationGuard and its nested CriticalSection (d() = execute).
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    public interface CriticalSection {
        Object d();
    }
}
