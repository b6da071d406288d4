// Stand-in for DataTransport's com.google.android.datatransport.runtime.EventInternal and its nested Builder.
package com.google.android.datatransport.runtime;

public class EventInternal {
    public Builder toBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Ignores its arguments, unlike DataTransport, which adds the pair to the event's
         * metadata.
         */
        public Builder addMetadata(String name, String value) {
            return this;
        }

        public EventInternal build() {
            return new EventInternal();
        }
    }
}
