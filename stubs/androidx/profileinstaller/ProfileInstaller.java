// Stand-in for AndroidX ProfileInstaller, only for its nested DiagnosticsCallback (c = onResultReceived).
package androidx.profileinstaller;

import java.io.Serializable;

public final class ProfileInstaller {
    public interface DiagnosticsCallback {
        void c(int code, Serializable data);
    }
}
