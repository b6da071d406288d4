/*
 * On popup dismissal, marks the owner as dismissed by touch and stamps the time, which
 * TouchDispatcher checks against a 300 ms window, then runs animateSheet(false).
 */
package app.lighter.ui;

import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {

    public DropdownDismissListener(SheetAnimator owner) {
        this.owner = owner;
    }

    public final SheetAnimator owner;

    @Override
    public void onDismiss() {
        owner.dismissedByTouch = true;
        owner.lastTouchTime = System.currentTimeMillis();
        owner.animateSheet(false);
    }
}
