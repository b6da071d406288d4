// Stand-in for Glide's RequestListener (n = onLoadFailed, b = onResourceReady).
package s1;

import c1.u_2;

public interface f_2 {
    void n(u_2 error);

    void b(Object resource);
}
