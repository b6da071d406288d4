// Stand-in for AppCompat StandardMenuPopup: one menu window shown against an anchor.
package menu;

import android.view.View;

public class StandardPopup {
    public MenuPopup popupWindow;
    public View anchorView;

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
