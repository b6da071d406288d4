// Stand-in for Glide's ModelLoader as TaggedHolder names it. Nothing reaches it.
package loaders;

public interface Loader {
}
