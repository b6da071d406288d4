// Stand-in for AndroidX PermissionChecker / ContextCompat.checkSelfPermission.
package compat;

import android.content.Context;
import android.os.Process;

public final class PermissionChecker {
    /**
     * Skips AndroidX PermissionChecker's app-op check.
     */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
