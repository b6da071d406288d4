/*
 * Routes an animator's start, end and cancel callbacks to one of ten behaviours chosen by an
 * integer mode that is fixed at construction. Each behaviour casts the stored target to the type
 * that mode expects, so a target of the wrong type fails with a ClassCastException only when the
 * callback runs. The end callback does the cleanup work: finishing a load, restarting a sheet
 * animation, reapplying tints, removing a splash view, resetting scale or clearing sheet and
 * layout fields. Start acts only for mode 2 and cancel only for mode 7; every other mode falls
 * back to the adapter's empty defaults.
 */
package app.animation;

import app.lighter.ui.SheetAnimator;
import drawable.TintTargetHolder;
import graphics.TintUtils;
import tint.TintEntry;
import tint.TintState;
import slide.SlideHolder;
import loaders.LoadData;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;
import android.window.SplashScreenView;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

/** Animator listener whose callbacks are chosen by the mode it was created with. */
public final class ModeAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Selects the branch in every callback; any value outside 0 to 8 takes the default branch,
     * which treats the target as a SideSheetBehavior.
     */
    public final int mode;
    /**
     * Untyped so that one class can serve every mode; its runtime type must match the mode,
     * because each branch casts it without checking.
     */
    public final Object target;

    public ModeAnimatorListener(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.mode) {
            case 0: {
                ((LoadData)this.target).finish();
                // Detaches itself after finishing, so a later run of the same animator does not
                // call finish a second time.
                animator.removeListener(this);
                break;
            }
            case 1: {
                final SheetAnimator sheetAnimator = (SheetAnimator)this.target;
                // Resets the sheet animator and then starts its animator again, so each end of a
                // run starts the next run.
                sheetAnimator.reset();
                sheetAnimator.animator.start();
                break;
            }
            case 2: {
                final TintTargetHolder holder = (TintTargetHolder)this.target;
                // Iterates over a copy, so changes to holder.entries made while tints are applied
                // do not disturb the loop.
                final ArrayList list = new ArrayList(holder.entries);
                for (int size = list.size(), i = 0; i < size; ++i) {
                    final ColorStateList tintList = ((TintEntry)list.get(i)).tintState.tintList;
                    // Entries without a tint list are skipped; at the end the whole list is
                    // applied, whereas the start callback applies one resolved colour.
                    if (tintList != null) {
                        TintUtils.applyTintList(holder, tintList);
                    }
                }
                break;
            }
            case 3: {
                ((SplashScreenView)this.target).remove();
                break;
            }
            case 4: {
                final View view = (View)this.target;
                // Restores full scale so the view is not left at whatever scale the animation last
                // set.
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
            }
            case 5: {
                ((HideBottomViewOnScrollBehavior)this.target).h = null;
                break;
            }
            case 6: {
                final BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior)this.target;
                bottomSheetBehavior.G(5);
                final Reference viewReference = bottomSheetBehavior.U;
                // The view is laid out again only while reference U is set and still holds a view,
                // so a cleared reference is skipped without a null dereference.
                if (viewReference != null && viewReference.get() != null) {
                    ((View)bottomSheetBehavior.U.get()).requestLayout();
                }
                break;
            }
            case 7: {
                final ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout)this.target;
                // Same reset as the cancel callback, so w and k are cleared whether the animation
                // ends normally or is cancelled.
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.k = false;
                break;
            }
            case 8: {
                final SlideHolder slideHolder = (SlideHolder)this.target;
                // Zeroes both the view's translation and the holder's offset so the two agree once
                // the slide is over.
                slideHolder.view.setTranslationY(0.0f);
                slideHolder.setOffset(0.0f);
                break;
            }
            default: {
                final SideSheetBehavior sideSheetBehavior = (SideSheetBehavior)this.target;
                sideSheetBehavior.w(5);
                final Reference viewReference = sideSheetBehavior.p;
                // As in mode 6, the layout request is skipped when reference p is null or cleared.
                if (viewReference != null && viewReference.get() != null) {
                    ((View)sideSheetBehavior.p.get()).requestLayout();
                }
                break;
            }
        }
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        switch (this.mode) {
            default: {
                super.onAnimationStart(animator);
                break;
            }
            case 2: {
                final TintTargetHolder holder = (TintTargetHolder)this.target;
                final ArrayList list = new ArrayList(holder.entries);
                for (int size = list.size(), i = 0; i < size; ++i) {
                    // Resolves one colour from the entry's stored state and falls back to the
                    // list's default colour when that state matches nothing in the list.
                    final TintState tintState = ((TintEntry)list.get(i)).tintState;
                    final ColorStateList tintList = tintState.tintList;
                    if (tintList != null) {
                        TintUtils.applyTint(holder, tintList.getColorForState(tintState.stateIndex, tintList.getDefaultColor()));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        switch (this.mode) {
            default: {
                super.onAnimationCancel(animator);
                break;
            }
            // Android also calls onAnimationEnd after a cancel, so mode 7 clears w and k in both
            // callbacks.
            case 7: {
                final ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout)this.target;
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.k = false;
                break;
            }
        }
    }
}
