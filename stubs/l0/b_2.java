// Stand-in for AndroidX Navigation.findViewNavController's lambdas (l0.b_2; they have no public name): k gives a
// view's parent view, l the NavController set on a view (NavHostFragment sets it on its view and container).
package l0;

import android.view.View;

import androidx.navigation.NavController;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

public final class b_2 implements Function1<Object, Object> {
    public static final b_2 k = new b_2(0);
    public static final b_2 l = new b_2(1);
    public static final WeakHashMap<View, NavController> controllers = new WeakHashMap<>();
    final int kind;

    b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object view) {
        if (kind == 0) {
            Object parent = ((View) view).getParent();
            return parent instanceof View ? parent : null;
        }
        // Reads the controllers map, not the view tag Navigation sets, so only views put in this
        // map give a controller.
        return controllers.get((View) view);
    }
}
