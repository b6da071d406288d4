// Stand-in for Glide's ObjectKey signature (only a cache would read it; this stand-in keeps none).
package v1;

public final class b_2 {
    public b_2(Object key) {
    }
}
