// Stand-in for AppCompat CascadingMenuPopup: the windows of a menu and its open submenus, shown against an anchor.
package menu;

import android.view.View;

import java.util.ArrayList;

public class CascadingPopup {
    public final ArrayList menus = new ArrayList();
    public View anchorView;

    public boolean isShowing() {
        return menus.size() > 0 && ((MenuEntry) menus.get(0)).popupWindow.isShowing();
    }

    public void dismiss() {
        for (int i = menus.size() - 1; i >= 0; i--) {
            ((MenuEntry) menus.get(i)).popupWindow.dismiss();
        }
    }
}
