// Stand-in for DataTransport's com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * Declares no methods, unlike DataTransport's, which schedules upload work for a transport
 * context.
 */
public interface WorkScheduler {
}
