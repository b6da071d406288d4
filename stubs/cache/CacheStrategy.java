// Stand-in for Glide's DiskCacheStrategy under its readable name (PRESET = the house-ads icon strategy).
package cache;

public class CacheStrategy extends c1.k_2 {
    public static final CacheStrategy PRESET = new CacheStrategy();
}
