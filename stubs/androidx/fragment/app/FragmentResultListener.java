// Stand-in for AndroidX FragmentResultListener; g receives the request key and the result Bundle.
package androidx.fragment.app;

import android.os.Bundle;

public interface FragmentResultListener {
    void g(String requestKey, Bundle result);
}
