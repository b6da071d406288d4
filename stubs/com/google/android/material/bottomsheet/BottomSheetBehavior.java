// Stand-in for Material BottomSheetBehavior: F setState, G setStateInternal (5 = hidden), U the sheet view.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class BottomSheetBehavior<V extends View> {
    public WeakReference<V> U;

    /**
     * Goes straight to G with no settle animation, unlike Material's setState, which slides the
     * sheet there.
     */
    public void F(int state) {
        G(state);
    }

    public void G(int state) {
        V view = U == null ? null : U.get();
        if (view != null) {
            view.setVisibility(state == 5 ? View.GONE : View.VISIBLE);
        }
    }
}
