// Stand-in for DataTransport's com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
    public Object eventStore;
    public Object clientHealthMetricsStore;
}
