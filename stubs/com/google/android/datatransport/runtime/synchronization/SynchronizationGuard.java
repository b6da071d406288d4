// Stand-in for DataTransport's com.google.android.datatransport.runtime.synchronization.SynchronizationGuard and its nested CriticalSection.
package com.google.android.datatransport.runtime.synchronization;

/**
 * Lacks runCriticalSection, which DataTransport's guard has to run a CriticalSection as one
 * transaction.
 */
public interface SynchronizationGuard {
    public interface CriticalSection {
        Object execute();
    }
}
