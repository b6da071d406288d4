// Stand-in for DataTransport's com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader: c event store, i client health metrics store.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
    public Object c;
    public Object i;
}
