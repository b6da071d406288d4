// Stand-in for AndroidX ContextCompat (D.h_2): a checkSelfPermission.
package D;

import android.content.Context;
import android.os.Process;

public final class h_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
