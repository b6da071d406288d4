// Stand-in for Glide's RequestManager (DECODE_TYPE_BITMAP = the decode-as-Bitmap options, which the builder's Bitmap class already selects;
// clear drops a view's pending load).
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;

public class RequestManager {
    public static final RequestOptions DECODE_TYPE_BITMAP = new RequestOptions();
    public final Glide glide;
    public final Context context;

    public RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public void clear(View view) {
        // Only drops the pending result; Glide also cancels it.
        RequestBuilder.LATEST.remove(view);
    }
}
