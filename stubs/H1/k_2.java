// Stand-in for DataTransport Uploader (H1.k_2): c event store, i client health metrics store.
package H1;

public class k_2 {
    public Object c;
    public Object i;
}
