// Stand-in for AndroidX DrawerLayout.LayoutParams: layout_gravity, the visible fraction (offset), open and peeking.
package drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerParams extends ViewGroup.MarginLayoutParams {
    public int gravity = Gravity.NO_GRAVITY;
    public float offset;
    public boolean peeking;
    public boolean open;

    public DrawerParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, DrawerLayout.D_3);
        gravity = a.getInt(0, Gravity.NO_GRAVITY);
        a.recycle();
    }

    public DrawerParams(int width, int height) {
        super(width, height);
    }

    public DrawerParams(ViewGroup.LayoutParams source) {
        // Copies only width and height, even from margin params, while DrawerLayout.LayoutParams
        // also keeps the source's margins.
        super(source);
        if (source instanceof DrawerParams) {
            gravity = ((DrawerParams) source).gravity;
        }
    }
}
