/*
 * Drives a clear-text end icon for an InputLayout, showing it with a scale-and-fade set and hiding
 * it with a fade-out animator; both are built in setUp, which must run before anything calls
 * animateDropdown. Whether the icon should show comes from hasFocusedText. The suffixText field
 * decides which path may animate: with no suffix only updateEndIconState animates, and with a
 * suffix only onDropdownStateChanged does. Clicks and focus changes go through the shared
 * dispatcher objects held in clickListener and focusListener.
 */
package app.lighter.ui;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import animation.Easing;
import theme.ThemeHelper;
import com.selvaren.lightersimulatorwithconcertmode.R;

public final class ClearTextIconHelper extends EndIconDelegate {

    public final int longDuration;
    public final TimeInterpolator fadeInterpolator;
    public final TimeInterpolator scaleInterpolator;
    public ValueAnimator animator;
    public EditText editText;
    public AnimatorSet animatorSet;

    public final ClickDispatcher clickListener = new ClickDispatcher(this, 0);
    public final FocusDispatcher focusListener = new FocusDispatcher(this, 0);
    public final int shortDuration;

    public ClearTextIconHelper(InputLayout editLayout) {
        super(editLayout);
        this.shortDuration = ThemeHelper.getIntAttr(editLayout.getContext(), R.attr.motionDurationShort, 100);
        this.longDuration = ThemeHelper.getIntAttr(editLayout.getContext(), R.attr.motionDurationShort, 150);
        this.fadeInterpolator = ThemeHelper.getInterpolatorAttr(editLayout.getContext(), R.attr.motionEasingFade, Easing.FADE);
        this.scaleInterpolator = ThemeHelper.getInterpolatorAttr(editLayout.getContext(), R.attr.motionEasingScale, Easing.SCALE);
    }

    @Override
    public void updateEndIconState() {
        if (editLayout.suffixText != null) {
            return;
        }
        animateDropdown(hasFocusedText());
    }

    @Override
    public int getContentDescriptionResId() {
        return R.string.clear_text;
    }

    @Override
    public int getIconDrawableResId() {
        return R.drawable.ic_clear_text;
    }

    @Override
    public View.OnFocusChangeListener getOnEditFocusChangeListener() {
        return focusListener;
    }

    @Override
    public View.OnClickListener getOnIconClickListener() {
        return clickListener;
    }

    @Override
    public View.OnFocusChangeListener getOnIconFocusChangeListener() {
        return focusListener;
    }

    @Override
    public void setEditText(EditText editText) {
        this.editText = editText;
        // Sets the starting visibility directly, without animation, from the current focus and
        // text.
        textLayout.setEndIconVisible(hasFocusedText());
    }

    @Override
    public void onDropdownStateChanged(boolean show) {
        if (editLayout.suffixText == null) {
            return;
        }
        animateDropdown(show);
    }

    @Override
    public void setUp() {
        // Show set: a scale from 0.8 to 1 over longDuration, played together with a fade from 0 to
        // 1 over shortDuration.
        ValueAnimator animator = ValueAnimator.ofFloat(0.8F, 1.0F);
        animator.setInterpolator(scaleInterpolator);
        animator.setDuration(longDuration);
        animator.addUpdateListener(new AnimatorUpdateDispatcher(this, 1));
        ValueAnimator animator2 = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator2.setInterpolator(fadeInterpolator);
        animator2.setDuration(shortDuration);
        animator2.addUpdateListener(new AnimatorUpdateDispatcher(this, 0));
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, animator2);
        animatorSet.addListener(new AnimatorListenerDispatcher(this, 0));
        // Hide animator: a fade from 1 to 0, kept in the animator field so animateDropdown can
        // cancel one direction before starting the other.
        ValueAnimator animator3 = ValueAnimator.ofFloat(1.0F, 0.0F);
        animator3.setInterpolator(fadeInterpolator);
        animator3.setDuration(shortDuration);
        animator3.addUpdateListener(new AnimatorUpdateDispatcher(this, 0));
        this.animator = animator3;
        animator3.addListener(new AnimatorListenerDispatcher(this, 1));
    }

    @Override
    public void postShowDropdown() {
        EditText editText = this.editText;
        if (editText != null) {
            // Posting defers the show animation until after the current message, through
            // TaskDispatcher kind 0, which calls animateDropdown(true); with no EditText attached
            // nothing is posted.
            editText.post(new TaskDispatcher(this, 0));
        }
    }

    public boolean hasFocusedText() {
        View focusedEditor = this.editText;
        // True only when an EditText is attached, it or secondaryFocusView has focus, and it holds
        // at least one character; a focused but empty field gives false.
        return focusedEditor != null && (focusedEditor.hasFocus() || secondaryFocusView.hasFocus()) && this.editText.getText().length() > 0;
    }

    public void animateDropdown(boolean show) {
        // When the icon's visibility already equals the requested state, the started animation is
        // ended at once, so the icon snaps to its final state.
        boolean showWillChange = (editLayout.endIconView.getVisibility() == View.VISIBLE) == show;
        // A show request while the show set is already running is ignored, so repeated focus
        // events do not restart it; a hide request always cancels the show set first, so the two
        // directions never run together.
        if (show && !animatorSet.isRunning()) {
            animator.cancel();
            animatorSet.start();
            if (showWillChange) {
                animatorSet.end();
            }
        } else if (!show) {
            animatorSet.cancel();
            animator.start();
            if (showWillChange) {
                animator.end();
            }
        }
    }
}
