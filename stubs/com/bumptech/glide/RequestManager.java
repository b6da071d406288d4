// Stand-in for Glide's RequestManager (glide/a, context/b; k = the decode-as-Bitmap options, which the builder's Bitmap class already selects;
// clear drops a view's pending load).
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;

public class RequestManager {
    public static final RequestOptions k = new RequestOptions();
    public final Glide glide;
    public final Glide a;
    public final Context context;
    public final Context b;

    public RequestManager(Glide glide, Context context) {
        this.glide = this.a = glide;
        this.context = this.b = context;
    }

    public void clear(View view) {
        RequestBuilder.LATEST.remove(view);
    }
}
