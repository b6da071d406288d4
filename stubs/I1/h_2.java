// Stand-in for DataTransport SQLiteEventStore.Metadata (I1.h_2): a name, b value.
package I1;

public final class h_2 {
    public final String a;
    public final String b;

    public h_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
