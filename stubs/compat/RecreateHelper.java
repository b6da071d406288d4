// Stand-in for AndroidX ActivityRecreator's reflected members (compat.RecreateHelper); none is found here,
// so callers use the plain Activity.recreate().
package compat;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class RecreateHelper {
    public static final Class<?> activityClass = null;
    public static final Field tokenField = null;
    public static final Field instanceField = null;
    public static final Method performStopMethod = null;
    public static final Method performStopLegacyMethod = null;
    public static final Method resumeMethod = null;
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
