// Stand-in for Glide's BaseRequestOptions (j placeholder, g override, l scale-only transform, i centre crop, d disk cache strategy, o signature).
package s1;

import android.graphics.drawable.Drawable;

public class a_2 {
    public Drawable placeholder;
    public int width;
    public int height;
    public j1.n_2 downsample;
    public boolean crop;

    public a_2 j(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public a_2 g(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public a_2 l(j1.n_2 strategy, Object transformation, boolean required) {
        downsample = strategy;
        crop = false;
        return this;
    }

    public a_2 i() {
        downsample = j1.n_2.CENTER_OUTSIDE;
        crop = true;
        return this;
    }

    public a_2 d(c1.k_2 strategy) {
        return this;
    }

    public a_2 o(v1.b_2 signature) {
        return this;
    }

    protected final void copyFrom(a_2 o) {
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
