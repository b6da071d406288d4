// Stand-in for Glide (with(..) gives a RequestManager).
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    private static final Glide GLIDE = new Glide();

    public static RequestManager with(Context context) {
        // New manager per call, unlike Glide's.
        return new RequestManager(GLIDE, context);
    }
}
