// Stand-in for AndroidX ProfileInstaller's DeviceProfileWriter, only as the relay of its results: b its
// diagnostics callback, which receives (code, data).
package androidx.profileinstaller;

public final class DeviceProfileWriter {
    public ProfileInstaller.DiagnosticsCallback b;
}
