// Stand-in for Glide (with(..); c(..) gives the request-manager retriever, whose b(Activity)/c(Context) give a RequestManager).
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    private static final Glide GLIDE = new Glide();
    private static final Retriever RETRIEVER = new Retriever();

    public static Retriever c(Context context) {
        return RETRIEVER;
    }

    public static RequestManager with(Context context) {
        return RETRIEVER.c(context);
    }

    public static final class Retriever {
        public RequestManager b(Context activity) {
            return new RequestManager(GLIDE, activity);
        }

        public RequestManager c(Context context) {
            return new RequestManager(GLIDE, context);
        }
    }
}
