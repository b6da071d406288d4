// Stand-in for Material DropdownMenuEndIconDelegate: the end icon of an exposed dropdown menu.
package app.lighter.ui;

import android.animation.ValueAnimator;
import android.widget.AutoCompleteTextView;

public class SheetAnimator extends EndIconDelegate {
    public AutoCompleteTextView dropdownView;
    public boolean dismissedByTouch;
    public long lastTouchTime;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public SheetAnimator(InputLayout editLayout) {
        super(editLayout);
    }

    public void showDropdown() {
        if (dropdownView == null) {
            return;
        }
        // This toggles on popup state alone; Material also ignores a tap right after a touch
        // dismissal and requests focus before showing.
        if (dropdownView.isPopupShowing()) {
            dropdownView.dismissDropDown();
        } else {
            dropdownView.showDropDown();
        }
    }

    public void animateSheet(boolean show) {
        secondaryFocusView.animate().rotation(show ? 180f : 0f);
    }

    public void reset() {
        animator.setCurrentFraction(0f);
    }
}
