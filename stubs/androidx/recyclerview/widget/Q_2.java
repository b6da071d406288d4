// Stand-in for AndroidX RecyclerView.OnItemTouchListener (Q_2 is its mangled name here): b = onInterceptTouchEvent, a = onTouchEvent.
package androidx.recyclerview.widget;

import android.view.MotionEvent;

public interface Q_2 {
    boolean b(MotionEvent event);

    void a(MotionEvent event);
}
