// Stand-in for Glide's ModelLoaderFactory as TaggedHolder names it.
package loaders;

public interface LoaderFactory {
    Loader createProvider(MultiLoaderFactory factory);
}
