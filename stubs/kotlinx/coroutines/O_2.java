// Stand-in for kotlinx.coroutines DisposableHandle (O_2; b() = dispose).
package kotlinx.coroutines;

public interface O_2 {
    void b();
}
