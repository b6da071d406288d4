// Stand-in for DataTransport's com.google.android.datatransport.runtime.firebase.transport.LogEventDropped, here only to hold its nested Reason.
package com.google.android.datatransport.runtime.firebase.transport;

public final class LogEventDropped {
    public enum Reason {
        /**
         * Holds only this constant, unlike DataTransport's Reason, which lists other drop reasons
         * too.
         */
        INVALID_PAYLOD
    }
}
