// Stand-in for DataTransport's com.google.android.datatransport.runtime.EventInternal; c() = toBuilder. Its nested Builder: a() addMetadata, c() build.
package com.google.android.datatransport.runtime;

public class EventInternal {
    public Builder c() {
        return new Builder();
    }

    public static class Builder {
        public Builder a(String name, String value) {
            return this;
        }

        public EventInternal c() {
            return new EventInternal();
        }
    }
}
