// Stand-in for datatransport's DefaultScheduler, as BillingController kind 2 builds it.
package scheduling;

import java.util.concurrent.Executor;

import store.EventStore;
import sync.SyncGuard;
import transport.BackendSource;
import work.WorkScheduler;

public final class TaskScheduler {
    public TaskScheduler(Executor executor, BackendSource backends, WorkScheduler workScheduler, EventStore eventStore, SyncGuard guard) {
    }
}
