// Stand-in for AndroidX core's CancellationSignal, only for its nested OnCancelListener.
package androidx.core.os;

public final class CancellationSignal {
    public interface OnCancelListener {
        void onCancel();
    }
}
