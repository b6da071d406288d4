// Stand-in for Glide's RequestFutureTarget: a target and listener whose get() waits for the result.
package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFutureTarget implements Target<Object>, RequestListener, Future<Object> {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object resource;
    private Throwable error;

    @Override
    public void onResourceReady(Object resource) {
        finish(resource, null);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        finish(null, new GlideException("Load failed", null));
    }

    @Override
    public void onLoadFailed(GlideException e) {
        finish(null, e);
    }

    private synchronized void finish(Object resource, Throwable error) {
        if (done.getCount() == 0) return;
        this.resource = resource;
        this.error = error;
        done.countDown();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        // Waits even on the main thread, where Glide's get throws instead.
        done.await();
        return result();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) throw new TimeoutException();
        return result();
    }

    private synchronized Object result() throws ExecutionException {
        if (error != null) throw new ExecutionException(error);
        return resource;
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        // Never cancels and always reports false; Glide's future clears the request and returns
        // true when not already done.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }
}
