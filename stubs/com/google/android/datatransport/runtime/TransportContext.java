// Stand-in for DataTransport's com.google.android.datatransport.runtime.TransportContext.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;

public final class TransportContext {
    public String backendName;
    public byte[] extras;
    public Priority priority;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public byte[] extras;
        public Priority priority;
        private String backendName;

        public Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        /**
         * Builds even with no backend name or priority set, unlike DataTransport, which throws.
         */
        public TransportContext build() {
            TransportContext context = new TransportContext();
            context.backendName = backendName;
            context.extras = extras;
            context.priority = priority;
            return context;
        }
    }
}
