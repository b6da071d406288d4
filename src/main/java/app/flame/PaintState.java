/*
 * Mutable holder for one drawing's offset, scale, size, stroke width, visibility, timestamp and
 * Paint, plus a shared seven-entry ARGB color table.
 */
package app.flame;

import android.graphics.Paint;

public final class PaintState {
    public final static int[] COLORS = {0xFFFFFFFF, 0xFFFFF6C8, 0xFFFFE680, 0xFFFFD040, 0xFFFFB020, 0xFFFF9000, 0xFFFF6A00};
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
