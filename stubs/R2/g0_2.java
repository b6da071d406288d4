// Stand-in for protobuf-lite's ProtobufArrayList (d = the empty list).
package R2;

import java.util.ArrayList;

public final class g0_2 extends ArrayList {
    public static final g0_2 d = new g0_2();
}
