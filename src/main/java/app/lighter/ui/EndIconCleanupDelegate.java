/*
 * An end icon delegate whose setUp acts only for kind 0, clearing the end icon's long-click
 * listener both in the layout's field and on the button itself; for any other kind setUp does
 * nothing.
 */
package app.lighter.ui;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconCleanupDelegate extends EndIconDelegate {

    public final int kind;

    public EndIconCleanupDelegate(InputLayout editLayout, int kind) {
        super(editLayout);
        this.kind = kind;
    }

    @Override
    public void setUp() {
        switch (kind) {
            case 0:
                InputLayout layout = editLayout;
                layout.endIconLongClickListener = null;
                CheckableImageButton endIconView = layout.endIconView;
                endIconView.setOnLongClickListener(null);
                com.google.android.material.textfield.IconHelper.setIconOnLongClickListener(endIconView, null);
                break;
        }
    }
}
