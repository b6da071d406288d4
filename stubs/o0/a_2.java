// Stand-in for AndroidX NavigationUI's Toolbar / ActionBar destination listeners (o0.a_2; the library's own are
// internal classes, with no public name): shows the destination's label as title and a drawer (top level) or
// up arrow as navigation icon.
package o0;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;

import androidx.appcompat.app.ActionBar;

import l0.B_2;

public final class a_2 implements NavController.OnDestinationChangedListener {
    final Toolbar toolbar;
    final androidx.appcompat.app.AppCompatActivity activity;
    final AppBarConfiguration configuration;

    public a_2(Toolbar toolbar, AppBarConfiguration configuration) {
        this.toolbar = toolbar;
        this.activity = null;
        this.configuration = configuration;
    }

    public a_2(androidx.appcompat.app.AppCompatActivity activity, AppBarConfiguration configuration) {
        this.toolbar = null;
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public void onDestinationChanged(NavController controller, B_2 destination, Bundle arguments) {
        // Checks only the destination's own id, while NavigationUI also counts a destination as
        // top level when a parent graph is in the set.
        boolean topLevel = configuration.topLevelDestinations.contains(destination.id);
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null && destination.label != null) {
                // The label is shown as it is, while NavigationUI first fills its {argument}
                // placeholders from arguments.
                actionBar.setTitle(destination.label);
            }
            // The action bar gets no drawer or up indicator here, unlike NavigationUI's ActionBar
            // listener.
            return;
        }
        if (destination.label != null) {
            toolbar.setTitle(destination.label);
        }
        if (topLevel && configuration.openableLayout == null) {
            toolbar.setNavigationIcon(null);
        } else {
            // A new icon is made each time and swapped without animation, while NavigationUI
            // animates one DrawerArrowDrawable between the bars and the arrow.
            toolbar.setNavigationIcon(new ArrowDrawable(toolbar.getContext(), !topLevel));
        }
    }

    // The drawer toggle: three bars, or an arrow pointing back.
    static final class ArrowDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final boolean arrow;
        final int size;

        ArrowDrawable(Context context, boolean arrow) {
            this.arrow = arrow;
            float density = context.getResources().getDisplayMetrics().density;
            size = (int) (24 * density);
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorControlNormal});
            paint.setColor(a.getColor(0, 0xffffffff));
            a.recycle();
            paint.setStrokeWidth(2 * density);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        public void draw(Canvas canvas) {
            float u = getBounds().width() / 24f;
            float x = getBounds().left;
            float y = getBounds().top;
            if (arrow) {
                canvas.drawLine(x + 4 * u, y + 12 * u, x + 20 * u, y + 12 * u, paint);
                canvas.drawLine(x + 4 * u, y + 12 * u, x + 11 * u, y + 5 * u, paint);
                canvas.drawLine(x + 4 * u, y + 12 * u, x + 11 * u, y + 19 * u, paint);
            } else {
                for (int i = 0; i < 3; i++) {
                    canvas.drawLine(x + 3 * u, y + (6 + 6 * i) * u, x + 21 * u, y + (6 + 6 * i) * u, paint);
                }
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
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
    }
}
