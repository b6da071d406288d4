// Stand-in for datatransport's BackendRegistry.
package transport;

public interface BackendSource {
}
