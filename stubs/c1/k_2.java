// Stand-in for Glide's DiskCacheStrategy (b = the strategy the lists pick; this stand-in keeps no disk cache).
package c1;

public class k_2 {
    public static final k_2 b = new k_2();
}
