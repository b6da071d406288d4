// Stand-in for AndroidX FragmentContainerView: a layout container that, given android:name, creates that
// fragment and adds it to the hosting activity's FragmentManager with itself as the container.
package androidx.fragment.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;


/**
 * Climbs ContextWrapper bases to the FragmentActivity and adds the named fragment there; if no
 * FragmentActivity is found, the name is silently ignored here, whereas AndroidX throws.
 */
public class FragmentContainerView extends FrameLayout {
    public FragmentContainerView(Context context) {
        super(context);
    }

    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.name});
        String name = a.getString(0);
        a.recycle();
        Context c = context;
        while (!(c instanceof FragmentActivity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (name == null || !(c instanceof FragmentActivity)) {
            return;
        }
        Fragment f;
        try {
            f = (Fragment) Class.forName(name, true, context.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + name, e);
        }
        f.onInflate(context, attrs, null);
        ((FragmentActivity) c).getSupportFragmentManager().add(f, this, getId());
    }
}
