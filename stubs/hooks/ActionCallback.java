// Stand-in for a library callback interface TaggedHolder implements; no member of it is called.
package hooks;

public interface ActionCallback {
}
