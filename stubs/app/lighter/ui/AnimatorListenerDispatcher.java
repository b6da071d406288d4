// Stand-in for Material's clear-text icon animation ends: kind 0 shows the icon as it starts, kind 1 hides it at the end.
package app.lighter.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorListenerDispatcher extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimatorListenerDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind == 0) {
            ((EndIconDelegate) target).textLayout.setEndIconVisible(true);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) {
            ((EndIconDelegate) target).textLayout.setEndIconVisible(false);
        }
    }
}
