// Stand-in for Glide's AssetPathFetcher (kind 0 = stream). Nothing reaches it.
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

public final class k_2 implements e_2 {
    public k_2(AssetManager assets, String path, int kind) {
    }
}
