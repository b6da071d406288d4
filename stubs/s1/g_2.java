// Stand-in for Glide's RequestOptions.
package s1;

public class g_2 extends a_2 {
}
