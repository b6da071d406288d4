// Stand-in for AndroidX ProfileInstaller's DeviceProfileWriter, only as the relay of its results to its
// diagnostics callback.
package androidx.profileinstaller;

public final class DeviceProfileWriter {
    public ProfileInstaller.DiagnosticsCallback mDiagnostics;
}
