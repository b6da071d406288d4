// Stand-in for Glide's AssetPathFetcher (kind 0 = stream). Nothing reaches it.
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

public final class AssetPathFetcher implements DataFetcher {
    public AssetPathFetcher(AssetManager assets, String path, int kind) {
    }
}
