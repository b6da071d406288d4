// Stand-in for AndroidX NavHostFragment: reads app:navGraph, owns the NavController (X, created lazily),
// shows the destinations' fragments in its own frame and pops its back stack on Back.
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;

import kotlin.Lazy;
import kotlin.LazyKt;

import l0.b_2;

public class NavHostFragment extends Fragment {
    final int frameId = View.generateViewId();
    int graphId;
    public final Lazy<NavController> X = LazyKt.lazy(() -> new NavController(getChildFragmentManager(), frameId));

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("navGraph".equals(attrs.getAttributeName(i))) {
                graphId = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (graphId != 0) {
            X.getValue().setGraph(NavGraph.inflate(getContext(), graphId));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(frameId);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        b_2.controllers.put(view, X.getValue());
        if (view.getParent() instanceof View) {
            b_2.controllers.put((View) view.getParent(), X.getValue());
        }
    }

    /**
     * Back pops here even without app:defaultNavHost, which onInflate never reads; AndroidX
     * intercepts Back only for the default nav host.
     */
    @Override
    public boolean handleBack() {
        return X.getValue().backStack.size() > 1 && X.getValue().popBackStack();
    }
}
