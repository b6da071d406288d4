// Stand-in for AppCompat MenuBuilder: performItemAction, answered as not handled.
package androidx.appcompat.view.menu;

public class MenuBuilder {
    public boolean performItemAction(MenuItemImpl item, Object presenter, int flags) {
        return false;
    }
}
