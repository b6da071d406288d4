// Stand-in for Glide's RequestBuilder (load a model, apply options, listener, into an ImageView or a target).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class RequestBuilder<T> extends BaseRequestOptions {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "glide-load");
        t.setDaemon(true);
        return t;
    });
    // The latest request per view or target; an older one that finishes later is dropped.
    static final Map<Object, Object> LATEST = Collections.synchronizedMap(new WeakHashMap<>());
    private final Class<T> type;
    private final Context context;
    private Object model;
    private RequestListener listener;

    public RequestBuilder(Glide glide, RequestManager manager, Class<T> type, Context context) {
        this.type = type;
        this.context = context;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(BaseRequestOptions options) {
        copyFrom(options);
        return this;
    }

    public RequestBuilder<T> listener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        if (placeholder != null) view.setImageDrawable(placeholder);
        Target<Object> target = resource -> view.setImageDrawable(resource instanceof Bitmap
                ? new BitmapDrawable(view.getResources(), (Bitmap) resource) : (Drawable) resource);
        // Uses the view's size at this moment, so before layout both are 0 and the image is
        // decoded at full size; Glide waits for the view to be laid out.
        start(view, target, null, this, com.bumptech.glide.util.Executors.MAIN_THREAD_EXECUTOR, width > 0 ? width : view.getWidth(), width > 0 ? height : view.getHeight());
    }

    public void into(Target target, RequestListener targetListener, BaseRequestOptions options, Executor executor) {
        start(target, target, targetListener, options, executor, options.width, options.height);
    }

    private void start(Object key, Target target, RequestListener extra, BaseRequestOptions o, Executor executor, int w, int h) {
        Object token = new Object();
        LATEST.put(key, token);
        Object model = this.model;
        RequestListener listener = this.listener;
        WORKERS.execute(() -> {
            Object result = null;
            Exception failure = null;
            try {
                // Every request reads and decodes its source again; Glide would first look in its
                // memory and disk caches.
                result = decode(model, w, h, o);
            } catch (Exception | OutOfMemoryError e) {
                failure = e instanceof Exception ? (Exception) e : new IOException(e);
            }
            Object resource = result;
            GlideException error = result == null ? new GlideException("Failed to load " + model, failure) : null;
            executor.execute(() -> {
                // A superseded request still reads and decodes to the end and is only dropped
                // here, whereas Glide cancels the older request on that target.
                if (LATEST.get(key) != token) return;
                LATEST.remove(key);
                for (RequestListener l : new RequestListener[] {listener, extra}) {
                    if (l == null) continue;
                    if (error == null) l.onResourceReady(resource);
                    else l.onLoadFailed(error);
                }
                // The target is always told after the listeners, while in Glide a listener that
                // returns true keeps the target from being called.
                if (error == null) target.onResourceReady(resource);
                else target.onLoadFailed(null);
            });
        });
    }

    private Object decode(Object model, int w, int h, BaseRequestOptions o) throws IOException {
        if (model instanceof Integer && type != Bitmap.class) return context.getDrawable((Integer) model);
        byte[] data = read(model);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("Not an image: " + model);
        int sample = 1;
        while (w > 0 && h > 0 && bounds.outWidth / (sample * 2) >= w && bounds.outHeight / (sample * 2) >= h) sample *= 2;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (bitmap == null) throw new IOException("Cannot decode " + model);
        DownsampleStrategy strategy = o.downsample != null ? o.downsample : o.width > 0 ? DownsampleStrategy.CENTER_OUTSIDE : null;
        if (strategy != null && w > 0 && h > 0) bitmap = scale(bitmap, strategy, o.crop, w, h);
        return type == Bitmap.class ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
    }

    private static Bitmap scale(Bitmap src, DownsampleStrategy strategy, boolean crop, int w, int h) {
        float s = strategy.scale(src.getWidth(), src.getHeight(), w, h);
        int sw = Math.max(1, Math.round(src.getWidth() * s)), sh = Math.max(1, Math.round(src.getHeight() * s));
        if (!crop) return sw == src.getWidth() && sh == src.getHeight() ? src : Bitmap.createScaledBitmap(src, sw, sh, true);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Matrix m = new Matrix();
        m.setScale(s, s);
        m.postTranslate((w - sw) / 2f, (h - sh) / 2f);
        new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private byte[] read(Object model) throws IOException {
        InputStream in;
        if (model instanceof Integer) {
            in = context.getResources().openRawResource((Integer) model);
        } else if (model instanceof File) {
            in = new FileInputStream((File) model);
        } else {
            String s = model == null ? "" : model.toString();
            if (s.isEmpty()) throw new IOException("No model");
            Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(s);
            String scheme = uri.getScheme();
            if (scheme == null || s.startsWith("/")) {
                in = new FileInputStream(s);
            } else if (scheme.equals("http") || scheme.equals("https")) {
                HttpURLConnection c = (HttpURLConnection) new URL(s).openConnection();
                // Glide's default HTTP timeout is 2500 ms.
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode() + " for " + s);
                in = c.getInputStream();
            } else if (scheme.equals("file")) {
                in = new FileInputStream(uri.getPath());
            } else {
                in = context.getContentResolver().openInputStream(uri);
                if (in == null) throw new IOException("Cannot open " + s);
            }
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
