// Stand-in for datatransport's scheduled upload job (kind 6), as TaskDispatcher hands it to scheduler.Scheduler; this app sends no events.
package jobs;

public final class JobDispatcher implements Runnable {
    public JobDispatcher(Holder holder, int kind) {
    }

    @Override
    public void run() {
    }
}
