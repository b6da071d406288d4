// Stand-in for Material EndIconDelegate: the behaviour of a text field's end icon.
package app.lighter.ui;

import android.view.View;
import android.widget.EditText;

public abstract class EndIconDelegate {
    public final InputLayout editLayout;
    public final InputLayout textLayout;
    public final View secondaryFocusView;

    public EndIconDelegate(InputLayout editLayout) {
        this.editLayout = editLayout;
        // This is the same object as editLayout here; in Material it is the enclosing
        // TextInputLayout, not the end layout.
        this.textLayout = editLayout;
        this.secondaryFocusView = editLayout.endIconView;
    }

    public void setUp() {
    }

    public void updateEndIconState() {
    }

    public int getContentDescriptionResId() {
        return 0;
    }

    public int getIconDrawableResId() {
        return 0;
    }

    public View.OnFocusChangeListener getOnEditFocusChangeListener() {
        return null;
    }

    public View.OnClickListener getOnIconClickListener() {
        return null;
    }

    public View.OnFocusChangeListener getOnIconFocusChangeListener() {
        return null;
    }

    public void setEditText(EditText editText) {
    }

    public void onDropdownStateChanged(boolean show) {
    }

    public void postShowDropdown() {
    }

    public void notifyEndIconChanged() {
        secondaryFocusView.refreshDrawableState();
    }
}
