// Stand-in for datatransport's SynchronizationGuard.
package sync;

public interface SyncGuard {
}
