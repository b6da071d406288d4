/*
 * Applies animator frames for three owners chosen by kind: the alpha of the sheet's secondary
 * view, a redraw of the parent of an action bar content view, and a drawer scrim colour.
 */
package app.lighter.ui;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import animation.Easing;
import appbar.ActionBarHolder;
import color.ColorHelper;
import app.billing.TaggedHolder;
import motion.Interpolators;

/**
 * Animator update listener shared by several owners; {@code kind} selects the action run on {@code target}.
 */
public final class UpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    
    public final int kind;
    public final Object target;
    
    public UpdateDispatcher(TaggedHolder holder, View view){
        // This constructor always gives kind 1 and does not keep view.
        this.kind = 1;
        this.target = holder;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animator){
        Object obj = this.target;
        switch(kind){
            case 0:
                SheetAnimator delegate = (SheetAnimator) obj;
                // The animator must produce Float values, as ValueAnimator.ofFloat does, or this
                // cast fails.
                float value = (Float)animator.getAnimatedValue();
                delegate.secondaryFocusView.setAlpha(value);
                break;
            case 1:
                ((View) ((ActionBarHolder) ((TaggedHolder) obj).target).contentView.getParent()).invalidate();
                break;
            default:
                // Fades the drawer scrim with the animation progress
                float floatValue = animator.getAnimatedFraction();
                // The scrim alpha comes from Easing.lerp over the animated fraction and is applied
                // to the fixed base colour by ColorHelper.withAlpha.
                int color = ColorHelper.withAlpha(-1728053248, Easing.lerp(Interpolators.DEFAULT, floatValue, 0));
                ((DrawerLayout)obj).setScrimColor(color);
                break;
        }
    }
    
    public UpdateDispatcher(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }
}
