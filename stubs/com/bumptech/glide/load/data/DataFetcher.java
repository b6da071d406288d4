// Stand-in for Glide's DataFetcher (the loaders that build one are Glide internals nothing reaches).
package com.bumptech.glide.load.data;

public interface DataFetcher {
}
