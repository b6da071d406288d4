// Stand-in for AndroidX Fragment: the lifecycle methods its FragmentManager calls in order. Fields: G mCalled, I mView,
// g mArguments, B mDetached, m mRemoving; viewLifecycleOwner is mViewLifecycleOwner (under its mangled name R it would hide the app's R class).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleRegistry;


import java.util.UUID;

public class Fragment {
    public boolean G;
    public View I;
    public Bundle g;
    public boolean B;
    public boolean m;
    public FragmentViewLifecycleOwner viewLifecycleOwner;

    final String who = UUID.randomUUID().toString();
    final LifecycleRegistry lifecycle = new LifecycleRegistry();
    FragmentManager manager;
    FragmentManager child;
    ViewGroup container;
    SparseArray<Parcelable> savedViewState;
    int containerId;
    int state;
    int maxState = 4;

    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        G = true;
    }

    public void onAttach(Context context) {
        G = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        G = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
        G = true;
    }

    public void onPause() {
        G = true;
    }

    public void onStop() {
        G = true;
    }

    public void onDestroyView() {
        G = true;
    }

    public void onDestroy() {
        G = true;
    }

    public void onDetach() {
        G = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public boolean handleBack() {
        return false;
    }

    public final FragmentActivity getActivity() {
        return manager == null ? null : manager.host();
    }

    /**
     * Creates the child manager even before the fragment is attached, where AndroidX throws
     * IllegalStateException for a fragment that has not been attached yet.
     */
    public final FragmentManager getChildFragmentManager() {
        if (child == null) {
            child = new FragmentManager(null, this);
            child.state = state;
        }
        return child;
    }

    public final Context getContext() {
        return getActivity();
    }

    public final FragmentManager getParentFragmentManager() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }

    public final Resources getResources() {
        return requireActivity().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final androidx.appcompat.app.AppCompatActivity S() {
        return (androidx.appcompat.app.AppCompatActivity) requireActivity();
    }

    final FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public final boolean isAdded() {
        return manager != null && state > 0;
    }

    public final boolean isResumed() {
        return state >= 4;
    }

    /**
     * Arguments can be set at any time here, while AndroidX throws IllegalStateException once the
     * fragment is added and its state has been saved.
     */
    public final void setArguments(Bundle args) {
        g = args;
    }

    public final View getView() {
        return I;
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        FragmentActivity activity = requireActivity();
        activity.permissionRequests.put(requestCode, this);
        activity.requestPermissions(permissions, requestCode);
    }
}
