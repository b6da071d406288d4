/*
 * Constant state for ClipRectDrawable that holds the cut-out rectangle; newDrawable sets the new
 * drawable's shape field to this state, which the ClipRectDrawable constructor does not do.
 */
package app.lighter.ui;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import shapes.ShapeAppearance;
import shapes.ShapedDrawableState;

public final class ClipRectState extends ShapedDrawableState {

    public final RectF bounds;

    public ClipRectState(ShapeAppearance shapeAppearance, RectF bounds) {
        super(shapeAppearance);
        this.bounds = bounds;
    }

    @Override
    public Drawable newDrawable() {
        ClipRectDrawable shapeDrawable = new ClipRectDrawable(this);
        shapeDrawable.shape = this;
        shapeDrawable.invalidateSelf();
        return shapeDrawable;
    }

    public ClipRectState(ClipRectState orig) {
        super(orig);
        // The copy keeps the same RectF instance as orig.
        this.bounds = orig.bounds;
    }
}
