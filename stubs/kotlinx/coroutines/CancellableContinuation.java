// Stand-in for kotlinx.coroutines' CancellableContinuation (Retrofit's suspend-call callback resumes it).
package kotlinx.coroutines;

public interface CancellableContinuation<T> extends kotlin.coroutines.Continuation<T> {
}
