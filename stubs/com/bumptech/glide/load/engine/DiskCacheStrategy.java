// Stand-in for Glide's DiskCacheStrategy (b = the strategy the lists pick; this stand-in keeps no disk cache).
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy b = new DiskCacheStrategy();
}
