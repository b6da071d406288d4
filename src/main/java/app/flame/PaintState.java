package app.flame;

import android.graphics.Paint;

public final class PaintState {
    public final static int[] emptyIds = new int[0];
    public float offsetX;
    public float offsetY;
    public double scale;
    public int width;
    public int height;
    public float strokeWidth;
    public boolean visible;
    public long timeMillis;
    public Paint paint;
}
