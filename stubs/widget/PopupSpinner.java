// Stand-in for AppCompatSpinner: a spinner whose choices show in its own dropdown popup.
package widget;

import android.content.Context;
import android.widget.Spinner;

public class PopupSpinner extends Spinner {
    public final DropdownPopup popup;

    public PopupSpinner(Context context) {
        super(context);
        // Always dropdown; AppCompatSpinner also supports dialog mode.
        popup = new DropdownPopup(context);
        popup.setAnchorView(this);
    }

    public DropdownPopup getInternalPopup() {
        return popup;
    }
}
