// Stand-in for AndroidX NavController: navigate(id, args, options) goes to a destination or action id,
// popBackStackInternal(id, inclusive, saveState) pops to a destination without telling anyone,
// dispatchOnDestinationChanged() shows the top and tells the listeners (both library-internal names).
// Each back stack entry's fragment lives in the NavHostFragment's child FragmentManager.
package androidx.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import l0.B_2;

import java.util.ArrayList;

/**
 * Keeps Entry objects as the back stack; navigate caps the previous top fragment at created and
 * adds the new one, and dispatchOnDestinationChanged raises the top to resumed.
 */
public final class NavController {
    final FragmentManager manager;
    final int containerId;
    NavGraph graph;
    public final ArrayList<Entry> backStack = new ArrayList<>();
    final ArrayList<OnDestinationChangedListener> listeners = new ArrayList<>();

    // Stand-in for AndroidX NavController.OnDestinationChangedListener.
    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController controller, B_2 destination, Bundle arguments);
    }

    public static final class Entry {
        public final B_2 destination;
        public Bundle arguments;
        public final Fragment fragment;

        Entry(B_2 destination, Bundle arguments, Fragment fragment) {
            this.destination = destination;
            this.arguments = arguments;
            this.fragment = fragment;
        }
    }

    public NavController(FragmentManager manager, int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    public void setGraph(NavGraph navGraph) {
        graph = navGraph;
        if (backStack.isEmpty()) {
            navigate(graph.startDestinationId, null, null);
        }
    }

    public NavGraph getGraph() {
        if (graph == null) {
            throw new IllegalStateException("You must call setGraph() before calling getGraph()");
        }
        return graph;
    }

    public B_2 getCurrentDestination() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1).destination;
    }

    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.add(listener);
        if (!backStack.isEmpty()) {
            Entry top = backStack.get(backStack.size() - 1);
            listener.onDestinationChanged(this, top.destination, top.arguments);
        }
    }

    public void removeOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.remove(listener);
    }

    public void navigate(int resId, Bundle args, NavOptions options) {
        B_2 current = backStack.isEmpty() ? getGraph() : getCurrentDestination();
        int destId = current.actions.get(resId, graph.actions.get(resId, resId));
        B_2 node = graph.findNode(destId);
        if (node == null || node == graph) {
            throw new IllegalArgumentException("Navigation action/destination " + resId
                    + " cannot be found from the current destination " + current);
        }
        if (options != null && options.popUpToId != -1) {
            popBackStackInternal(options.popUpToId, options.popUpToInclusive, options.popUpToSaveState);
        }
        if (options != null && options.singleTop && node == getCurrentDestination()) {
            backStack.get(backStack.size() - 1).arguments = args;
            dispatchOnDestinationChanged();
            return;
        }
        // options.restoreState and the four animations are never read here; AndroidX restores
        // saved entries and animates the change.
        Fragment fragment;
        try {
            // Built by reflection with no FragmentFactory, unlike AndroidX's FragmentNavigator.
            fragment = (Fragment) Class.forName(node.className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + node.className, e);
        }
        fragment.setArguments(args == null ? null : new Bundle(args));
        if (!backStack.isEmpty()) {
            manager.setMaxState(backStack.get(backStack.size() - 1).fragment, 1);
        }
        backStack.add(new Entry(node, args, fragment));
        manager.add(fragment, null, containerId);
        dispatchOnDestinationChanged();
    }

    public boolean navigateUp() {
        return backStack.size() > 1 && popBackStack();
    }

    public boolean popBackStack() {
        B_2 top = getCurrentDestination();
        return top != null && popBackStackInternal(top.id, true, false) && dispatchOnDestinationChanged();
    }

    /**
     * saveState is ignored here, so popped entries keep nothing for a later restore, unlike
     * AndroidX.
     */
    public boolean popBackStackInternal(int destinationId, boolean inclusive, boolean saveState) {
        int index = backStack.size() - 1;
        while (index >= 0 && backStack.get(index).destination.id != destinationId) {
            index--;
        }
        int keep = inclusive ? index : index + 1;
        if (index < 0 || keep == backStack.size()) {
            return false;
        }
        while (backStack.size() > keep) {
            manager.remove(backStack.remove(backStack.size() - 1).fragment);
        }
        return true;
    }

    public boolean dispatchOnDestinationChanged() {
        if (backStack.isEmpty()) {
            return false;
        }
        Entry top = backStack.get(backStack.size() - 1);
        manager.setMaxState(top.fragment, 4);
        for (OnDestinationChangedListener listener : new ArrayList<>(listeners)) {
            listener.onDestinationChanged(this, top.destination, top.arguments);
        }
        return true;
    }
}
