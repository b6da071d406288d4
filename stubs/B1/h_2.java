// Stand-in for DataTransport EventInternal.Builder (B1.h_2): a() addMetadata, c() build.
package B1;

public class h_2 {
    public h_2 a(String name, String value) {
        return this;
    }

    public i c() {
        return new i();
    }
}
