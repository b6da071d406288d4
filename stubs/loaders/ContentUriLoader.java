// Stand-in for Glide's UriLoader. Nothing reaches it.
package loaders;

public final class ContentUriLoader implements Loader {
    public ContentUriLoader(UriFetcherFactory factory) {
    }
}
