// Stand-in for Glide's DiskCacheStrategy under a second name, the one the house ads import (PRESET = the house-ads icon strategy).
package cache;

public class CacheStrategy extends com.bumptech.glide.load.engine.DiskCacheStrategy {
    public static final CacheStrategy PRESET = new CacheStrategy();
}
