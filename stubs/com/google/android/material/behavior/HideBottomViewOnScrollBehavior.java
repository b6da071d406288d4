// Stand-in for Material HideBottomViewOnScrollBehavior (h: the view's running slide animation).
package com.google.android.material.behavior;

import android.view.ViewPropertyAnimator;

public class HideBottomViewOnScrollBehavior {
    public ViewPropertyAnimator h;
}
