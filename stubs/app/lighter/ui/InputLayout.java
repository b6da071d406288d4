// Stand-in for Material EndCompoundLayout: the end part of a text field (suffix text and end icon).
package app.lighter.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;

public class InputLayout extends LinearLayout {
    public CharSequence suffixText;
    public View.OnLongClickListener endIconLongClickListener;
    public final CheckableImageButton endIconView;

    public InputLayout(Context context) {
        super(context);
        endIconView = new CheckableImageButton(context);
        addView(endIconView);
    }

    public void setEndIconVisible(boolean visible) {
        endIconView.setVisibility(visible ? VISIBLE : GONE);
    }
}
