// Stand-in for Glide's MultiModelLoaderFactory.
package loaders;

public class MultiLoaderFactory {
}
