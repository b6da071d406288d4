// Stand-in for Material's clear-text focus listener: kind 0 shows or hides the clear icon as focus and text allow.
package app.lighter.ui;

import android.view.View;

public final class FocusDispatcher implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ClearTextIconHelper helper = (ClearTextIconHelper) target;
        helper.animateDropdown(helper.hasFocusedText());
    }
}
