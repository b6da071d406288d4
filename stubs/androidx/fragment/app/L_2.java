// Stand-in for AndroidX FragmentManager's mangled name L_2: k results, l result listeners,
// E launched IntentSender requests, c the fragment store, J(level) isLoggingEnabled.
package androidx.fragment.app;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public abstract class L_2 {
    public final Map<String, Bundle> k = new HashMap<>();
    public final Map<String, H_2> l = new HashMap<>();
    public final ArrayDeque<G_2> E = new ArrayDeque<>();
    public final FragmentStore c = new FragmentStore();

    public static boolean J(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
