// Stand-in for a library job holder: the scheduler TaskDispatcher hands its job to.
package jobs;

public class Holder {
    public Object scheduler;
}
