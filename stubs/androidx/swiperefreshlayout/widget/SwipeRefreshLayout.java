// Stand-in for AndroidX SwipeRefreshLayout: a pull down at the top of its child starts a refresh, tells the listener, shows a spinner arc.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    /** isRefreshing */
    public boolean c;
    private OnRefreshListener listener;
    private int[] colors = {0xff000000};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downY;
    private boolean pulling;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            this.colors = colors;
        }
        invalidate();
    }

    public void setRefreshing(boolean refreshing) {
        c = refreshing;
        invalidate();
    }

    private boolean childAtTop() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null || !child.canScrollVertically(-1);
    }

    /**
     * Nothing follows the finger during a pull, while AndroidX drags its progress circle down as
     * the user pulls.
     */
    private boolean track(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!c && !pulling && e.getY() - downY > touchSlop && childAtTop()) {
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = pulling;
                pulling = false;
                if (was && e.getActionMasked() == MotionEvent.ACTION_UP && e.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                return was;
        }
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (c) {
            float r = 12 * getResources().getDisplayMetrics().density;
            float cx = getWidth() / 2f;
            paint.setColor(colors[0]);
            // Only the first colour is used and the arc stays still, whereas AndroidX's spinner
            // rotates and cycles through all the scheme colours.
            canvas.drawArc(cx - r, 2 * r, cx + r, 4 * r, -90, 270, false, paint);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
