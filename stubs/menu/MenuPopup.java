// Stand-in for AppCompat MenuPopupWindow: a list popup that remembers whether it is modal.
package menu;

import android.content.Context;
import android.widget.ListPopupWindow;

public class MenuPopup extends ListPopupWindow {
    public boolean modal;

    public MenuPopup(Context context) {
        super(context);
    }

    @Override
    public void setModal(boolean modal) {
        this.modal = modal;
        super.setModal(modal);
    }
}
