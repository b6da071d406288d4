// Stand-in for Material's clear-text icon animation: kind 0 fades the icon, kind 1 scales it.
package app.lighter.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimatorUpdateDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        View icon = ((EndIconDelegate) target).secondaryFocusView;
        float value = (Float) animator.getAnimatedValue();
        if (kind == 0) {
            icon.setAlpha(value);
        } else {
            icon.setScaleX(value);
            icon.setScaleY(value);
        }
    }
}
