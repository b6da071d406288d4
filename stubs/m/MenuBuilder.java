// Stand-in for AppCompat MenuBuilder: q = performItemAction, answered as not handled.
package m;

import androidx.appcompat.view.menu.MenuItemImpl;

public class MenuBuilder {
    public boolean q(MenuItemImpl item, Object presenter, int flags) {
        return false;
    }
}
