// Stand-in for Glide's RequestListener (its callbacks take only the exception or the resource).
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.GlideException;

public interface RequestListener {
    void onLoadFailed(GlideException error);

    void onResourceReady(Object resource);
}
