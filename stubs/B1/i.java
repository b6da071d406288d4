// Stand-in for DataTransport EventInternal (B1.i); c() = toBuilder.
package B1;

public class i {
    public h_2 c() {
        return new h_2();
    }
}
