// Stand-in for Glide's AssetUriLoader. Nothing reaches it.
package loaders;

import android.content.res.AssetManager;

public final class AssetPathLoader implements Loader {
    public AssetPathLoader(AssetManager assets, int kind, AssetFetcherFactory factory) {
    }
}
