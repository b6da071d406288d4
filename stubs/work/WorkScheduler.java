// Stand-in for datatransport's WorkScheduler.
package work;

public interface WorkScheduler {
}
