// Stand-in for AndroidX ProfileInstaller, only for its nested DiagnosticsCallback.
package androidx.profileinstaller;

import java.io.Serializable;

public final class ProfileInstaller {
    /**
     * AndroidX's callback also has onDiagnosticReceived.
     */
    public interface DiagnosticsCallback {
        void onResultReceived(int code, Serializable data);
    }
}
