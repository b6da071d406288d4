// Stand-in for Glide's DownsampleStrategy (b = FIT_CENTER, c = CENTER_INSIDE).
package j1;

public final class n_2 {
    public static final n_2 CENTER_OUTSIDE = new n_2(0);
    public static final n_2 b = new n_2(1);
    public static final n_2 c = new n_2(2);
    private final int kind;

    private n_2(int kind) {
        this.kind = kind;
    }

    /** Scale that brings a sw x sh image to cover (CENTER_OUTSIDE), fit (FIT_CENTER) or fit without upscaling (CENTER_INSIDE) w x h. */
    public float scale(int sw, int sh, int w, int h) {
        float x = w / (float) sw, y = h / (float) sh;
        return kind == 0 ? Math.max(x, y) : kind == 1 ? Math.min(x, y) : Math.min(1f, Math.min(x, y));
    }
}
