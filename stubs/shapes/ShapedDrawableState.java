// Stand-in for Material MaterialShapeDrawable.MaterialShapeDrawableState: the shared state of a shape drawable.
package shapes;

import android.graphics.drawable.Drawable;

public abstract class ShapedDrawableState extends Drawable.ConstantState {
    public final ShapeAppearance shapeAppearance;

    public ShapedDrawableState(ShapeAppearance shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
    }

    public ShapedDrawableState(ShapedDrawableState orig) {
        // Copies appearance only; Material's copy also takes colours, stroke.
        this.shapeAppearance = orig.shapeAppearance;
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
