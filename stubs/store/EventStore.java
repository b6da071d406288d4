// Stand-in for datatransport's EventStore.
package store;

public interface EventStore {
}
