// Stand-in for Glide's BaseRequestOptions (scaleOnlyTransform is the inlined form of fitCenter()/centerInside()).
package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.signature.ObjectKey;

public class BaseRequestOptions {
    public Drawable placeholder;
    public int width;
    public int height;
    public DownsampleStrategy downsample;
    public boolean crop;

    public BaseRequestOptions placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public BaseRequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BaseRequestOptions scaleOnlyTransform(DownsampleStrategy strategy, Object transformation, boolean required) {
        downsample = strategy;
        crop = false;
        return this;
    }

    public BaseRequestOptions centerCrop() {
        downsample = DownsampleStrategy.CENTER_OUTSIDE;
        crop = true;
        return this;
    }

    /**
     * Ignores the strategy, as nothing is cached here; Glide stores and reads decoded data by it.
     */
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /**
     * Ignored, while Glide mixes the signature into its cache keys.
     */
    public BaseRequestOptions signature(ObjectKey signature) {
        return this;
    }

    protected final void copyFrom(BaseRequestOptions o) {
        if (o.placeholder != null) placeholder = o.placeholder;
        if (o.width > 0) {
            width = o.width;
            height = o.height;
        }
        if (o.downsample != null) {
            downsample = o.downsample;
            crop = o.crop;
        }
    }
}
