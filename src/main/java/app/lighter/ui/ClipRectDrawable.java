/*
 * Draws the inherited shape with a rectangle cut out of it, taking the rectangle from the
 * ClipRectState held in shape; an empty rectangle draws the shape with no clip.
 */
package app.lighter.ui;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

import shapes.ShapedDrawable;
import shapes.ShapedDrawableState;

public final class ClipRectDrawable extends ShapedDrawable {

    public static final int DEFAULT_VALUE = 0;

    public ClipRectState shape;

    public ClipRectDrawable(ShapedDrawableState state) {
        super(state);
    }

    @Override
    public void drawShape(Canvas canvas) {
        if (shape.bounds.isEmpty()) {
            super.drawShape(canvas);
            return;
        }
        // save and restore limit the clip to this draw, so later drawing on the same canvas is not
        // cut; from API 26 the clip-out goes through ApiHelper instead of the Region.Op form.
        canvas.save();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ApiHelper.clipOutRect(canvas, shape.bounds);
        }else {
            canvas.clipRect(shape.bounds, Region.Op.DIFFERENCE);
        }
        super.drawShape(canvas);
        canvas.restore();
    }

    public void setRectBounds(float left, float top, float right, float bottom) {
        RectF bounds = shape.bounds;
        // A redraw is requested only when a coordinate actually changes.
        if (left != bounds.left ||
            top != bounds.top ||
            right != bounds.right ||
            bottom != bounds.bottom) {
            bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    @Override
    public Drawable mutate() {
        shape = new ClipRectState(shape);
        return this;
    }
}
