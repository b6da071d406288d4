// Stand-in for Glide's RequestListener (n = onLoadFailed, b = onResourceReady).
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.GlideException;

public interface RequestListener {
    void n(GlideException error);

    void b(Object resource);
}
