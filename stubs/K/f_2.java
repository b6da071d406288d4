// Stand-in for AndroidX CancellationSignal.OnCancelListener (K.f_2; e() = onCancel).
package K;

public interface f_2 {
    void e();
}
