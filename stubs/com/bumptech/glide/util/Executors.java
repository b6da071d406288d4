// Stand-in for Glide's Executors (a = main thread, b = direct).
package com.bumptech.glide.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class Executors {
    public static final Executor a = r -> new Handler(Looper.getMainLooper()).post(r);
    public static final Executor b = Runnable::run;
}
