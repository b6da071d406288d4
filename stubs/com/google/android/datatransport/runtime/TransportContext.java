// Stand-in for DataTransport's com.google.android.datatransport.runtime.TransportContext: a backend name, b extras, c priority.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;

public final class TransportContext {
    public String a;
    public byte[] b;
    public Priority c;

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        public byte[] c;
        public Priority d;
        private String name;

        public Builder z(String backendName) {
            name = backendName;
            return this;
        }

        public TransportContext f() {
            TransportContext context = new TransportContext();
            context.a = name;
            context.b = c;
            context.c = d;
            return context;
        }
    }
}
