// Stand-in for kotlinx.coroutines.DisposableHandle (b() = dispose).
package kotlinx.coroutines;

public interface DisposableHandle {
    void b();
}
