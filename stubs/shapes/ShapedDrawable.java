// Stand-in for Material MaterialShapeDrawable: fills its bounds with its paint.
package shapes;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ShapedDrawable extends Drawable {
    public final ShapedDrawableState drawableState;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapedDrawable(ShapedDrawableState state) {
        this.drawableState = state;
    }

    public void drawShape(Canvas canvas) {
        // Fills the plain bounds rectangle; MaterialShapeDrawable fills a path shaped by its
        // appearance's corners.
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void draw(Canvas canvas) {
        drawShape(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return drawableState;
    }
}
