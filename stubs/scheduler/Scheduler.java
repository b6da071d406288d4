// Stand-in for a library scheduler: runs the job handed to it.
package scheduler;

public class Scheduler {
    public void schedule(Runnable job) {
        job.run();
    }
}
