// Stand-in for Glide's DownsampleStrategy.
package com.bumptech.glide.load.resource.bitmap;

public final class DownsampleStrategy {
    public static final DownsampleStrategy CENTER_OUTSIDE = new DownsampleStrategy(0);
    public static final DownsampleStrategy FIT_CENTER = new DownsampleStrategy(1);
    public static final DownsampleStrategy CENTER_INSIDE = new DownsampleStrategy(2);
    private final int kind;

    private DownsampleStrategy(int kind) {
        this.kind = kind;
    }

    /** Scale that brings a sw x sh image to cover (CENTER_OUTSIDE), fit (FIT_CENTER) or fit without upscaling (CENTER_INSIDE) w x h. */
    public float scale(int sw, int sh, int w, int h) {
        float x = w / (float) sw, y = h / (float) sh;
        return kind == 0 ? Math.max(x, y) : kind == 1 ? Math.min(x, y) : Math.min(1f, Math.min(x, y));
    }
}
