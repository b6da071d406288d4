// Stand-in for kotlinx.coroutines.android HandlerContext (n4.c_2; b = its Handler).
package n4;

import android.os.Handler;

public class c_2 {
    public Handler b;
}
