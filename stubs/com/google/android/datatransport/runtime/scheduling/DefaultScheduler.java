// Stand-in for DataTransport's com.google.android.datatransport.runtime.scheduling.DefaultScheduler, as BillingController kind 2 builds it.
package com.google.android.datatransport.runtime.scheduling;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class DefaultScheduler {
    /**
     * Ignores all its arguments, unlike DataTransport, which keeps them to schedule sends.
     */
    public DefaultScheduler(Executor executor, BackendRegistry backends, WorkScheduler workScheduler, EventStore eventStore, SynchronizationGuard guard) {
    }
}
