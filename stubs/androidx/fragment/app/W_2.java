// Stand-in for an AndroidX Fragment animator operation (W_2), only named in a log message.
package androidx.fragment.app;

public final class W_2 {
}
