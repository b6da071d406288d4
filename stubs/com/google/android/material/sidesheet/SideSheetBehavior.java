// Stand-in for Material SideSheetBehavior: w setStateInternal (5 = hidden), p the sheet view.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior<V extends View> {
    public WeakReference<V> p;

    public void w(int state) {
        V view = p == null ? null : p.get();
        if (view != null) {
            view.setVisibility(state == 5 ? View.GONE : View.VISIBLE);
        }
    }
}
