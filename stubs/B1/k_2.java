// Stand-in for DataTransport TransportContext (B1.k_2): a backend name, b extras, c priority.
package B1;

import y1.c_2;

public final class k_2 {
    public String a;
    public byte[] b;
    public c_2 c;

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        public byte[] c;
        public c_2 d;
        private String name;

        public Builder z(String backendName) {
            name = backendName;
            return this;
        }

        public k_2 f() {
            k_2 context = new k_2();
            context.a = name;
            context.b = c;
            context.c = d;
            return context;
        }
    }
}
