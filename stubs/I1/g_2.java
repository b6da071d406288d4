// Stand-in for DataTransport SQLiteEventStore.Function (I1.g_2; a() = apply).
package I1;

public interface g_2 {
    Object a(Object input);
}
