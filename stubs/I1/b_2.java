// Stand-in for DataTransport PersistedEvent (I1.b_2): a id, b transport context, c event.
package I1;

import B1.i;
import B1.k_2;

public final class b_2 {
    public final long a;
    public final k_2 b;
    public final i c;

    public b_2(long a, k_2 b, i c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
