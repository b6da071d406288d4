// Stand-in for AndroidX FragmentManager: adds and removes fragments, moves each through its lifecycle
// (0 none, 1 created, 2 view created, 3 started, 4 resumed) as its host moves, puts each view in its
// container.
package androidx.fragment.app;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;


import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Moves each fragment one state per step toward the lower of the manager's state and the
 * fragment's maxState, and dispatches the child manager at every step; add and remove take effect
 * at once rather than through transactions.
 */
public class FragmentManager {
    public final Map<String, Bundle> mResults = new HashMap<>();
    public final Map<String, LifecycleAwareResultListener> mResultListeners = new HashMap<>();
    public final ArrayDeque<LaunchedFragmentInfo> mLaunchedFragments = new ArrayDeque<>();
    public final FragmentStore mFragmentStore = new FragmentStore();
    final FragmentActivity activity;
    final Fragment parent;
    int state;

    public FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    FragmentActivity host() {
        return parent != null ? parent.getActivity() : activity;
    }

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    public Fragment findFragmentById(int id) {
        for (int i = mFragmentStore.fragments.size() - 1; i >= 0; i--) {
            Fragment f = mFragmentStore.fragments.get(i);
            if (f.containerId == id || (f.I != null && f.I.getId() == id)) {
                return f;
            }
        }
        return null;
    }

    public void setFragmentResultListener(String requestKey, Fragment owner, FragmentResultListener listener) {
        if (owner.lifecycle.d == Lifecycle.State.DESTROYED) {
            return;
        }
        mResultListeners.put(requestKey, new LifecycleAwareResultListener(owner.lifecycle, listener));
        if (owner.state >= 3) {
            deliverResults(owner);
        }
    }

    /**
     * Changes apply at once in add and remove, so nothing is ever queued; AndroidX runs pending
     * transactions and returns whether any ran.
     */
    public boolean executePendingTransactions() {
        return false;
    }

    public void add(Fragment f, ViewGroup container, int containerId) {
        f.manager = this;
        f.container = container;
        f.containerId = containerId;
        mFragmentStore.fragments.add(f);
        move(f);
    }

    public void remove(Fragment f) {
        f.m = true;
        f.maxState = 0;
        move(f);
        mFragmentStore.fragments.remove(f);
        f.manager = null;
    }

    public void setMaxState(Fragment f, int max) {
        f.maxState = max;
        move(f);
    }

    public boolean handleBack() {
        for (int i = mFragmentStore.fragments.size() - 1; i >= 0; i--) {
            Fragment f = mFragmentStore.fragments.get(i);
            if (f.state > 0 && f.handleBack()) {
                return true;
            }
        }
        return false;
    }

    public void dispatch(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(mFragmentStore.fragments)) {
            move(f);
        }
    }

    void move(Fragment f) {
        int target = Math.min(state, f.maxState);
        while (f.state < target) {
            if (f.state == 0) {
                f.state = 1;
                setState(f, Lifecycle.State.CREATED);
                f.onAttach(host());
                // Saved state is always null here and in onCreateView, unlike AndroidX, which
                // passes the saved Bundle after recreation.
                f.onCreate(null);
            } else if (f.state == 1) {
                if (!createView(f)) {
                    break;
                }
            } else if (f.state == 2) {
                // No onStart callback is made on this step here, though onStop runs on the way
                // down; AndroidX calls onStart.
                f.state = 3;
                setState(f, Lifecycle.State.STARTED);
                deliverResults(f);
            } else {
                f.state = 4;
                setState(f, Lifecycle.State.RESUMED);
                f.onResume();
            }
            if (f.child != null) {
                f.child.dispatch(f.state);
            }
        }
        while (f.state > target) {
            if (f.child != null) {
                f.child.dispatch(f.state - 1);
            }
            if (f.state == 4) {
                f.state = 3;
                setState(f, Lifecycle.State.STARTED);
                f.onPause();
            } else if (f.state == 3) {
                f.state = 2;
                setState(f, Lifecycle.State.CREATED);
                f.onStop();
            } else if (f.state == 2) {
                f.state = 1;
                if (f.I != null) {
                    f.savedViewState = new SparseArray<>();
                    f.I.saveHierarchyState(f.savedViewState);
                }
                f.onDestroyView();
                if (f.I != null && f.I.getParent() instanceof ViewGroup) {
                    ((ViewGroup) f.I.getParent()).removeView(f.I);
                }
                if (f.viewLifecycleOwner != null && f.viewLifecycleOwner.d != null) {
                    f.viewLifecycleOwner.d.d = Lifecycle.State.DESTROYED;
                }
                f.I = null;
                f.viewLifecycleOwner = null;
            } else {
                f.state = 0;
                f.onDestroy();
                f.onDetach();
                setState(f, Lifecycle.State.DESTROYED);
                mResultListeners.values().removeIf(listener -> listener.mLifecycle == f.lifecycle);
            }
        }
    }

    boolean createView(Fragment f) {
        ViewGroup container = f.container;
        if (container == null && f.containerId != 0) {
            View v = parent != null ? parent.I : host().findViewById(f.containerId);
            if (v != null && parent != null) {
                v = v.findViewById(f.containerId);
            }
            if (!(v instanceof ViewGroup)) {
                // A missing container leaves the fragment created with no view here; AndroidX
                // throws IllegalArgumentException instead.
                return false;
            }
            container = (ViewGroup) v;
        }
        f.state = 2;
        f.viewLifecycleOwner = new FragmentViewLifecycleOwner();
        View view = f.onCreateView(LayoutInflater.from(host()), container, null);
        if (view == null) {
            f.viewLifecycleOwner = null;
            return true;
        }
        f.I = view;
        if (container != null && view.getParent() == null) {
            container.addView(view);
        }
        f.onViewCreated(view, null);
        if (f.savedViewState != null) {
            view.restoreHierarchyState(f.savedViewState);
            f.savedViewState = null;
        }
        if (f.viewLifecycleOwner != null && f.viewLifecycleOwner.d != null) {
            f.viewLifecycleOwner.d.d = Lifecycle.State.CREATED;
        }
        return true;
    }

    void setState(Fragment f, Lifecycle.State s) {
        f.lifecycle.d = s;
        if (f.viewLifecycleOwner != null && f.viewLifecycleOwner.d != null) {
            f.viewLifecycleOwner.d.d = s;
        }
    }

    void deliverResults(Fragment f) {
        for (Map.Entry<String, LifecycleAwareResultListener> e : new ArrayList<>(mResultListeners.entrySet())) {
            if (e.getValue().mLifecycle == f.lifecycle && mResults.containsKey(e.getKey())) {
                e.getValue().mListener.g(e.getKey(), mResults.remove(e.getKey()));
            }
        }
    }

    public static final class LaunchedFragmentInfo {
        public final String mWho;
        public final int mRequestCode;

        public LaunchedFragmentInfo(String who, int requestCode) {
            this.mWho = who;
            this.mRequestCode = requestCode;
        }
    }

    public static final class LifecycleAwareResultListener {
        public final Lifecycle mLifecycle;
        public final FragmentResultListener mListener;

        public LifecycleAwareResultListener(Lifecycle lifecycle, FragmentResultListener listener) {
            this.mLifecycle = lifecycle;
            this.mListener = listener;
        }
    }
}
