// Stand-in for DataTransport SynchronizationGuard.CriticalSection (J1.b_2; d() = execute).
package J1;

public interface b_2 {
    Object d();
}
