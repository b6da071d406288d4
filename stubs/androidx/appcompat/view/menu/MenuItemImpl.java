// Stand-in for AppCompat MenuItemImpl.
package androidx.appcompat.view.menu;

public class MenuItemImpl {
    public boolean checkable;

    public boolean isCheckable() {
        return checkable;
    }

    /**
     * Always false here, whereas AppCompat can collapse an item's expandable action view.
     */
    public boolean collapseActionView() {
        return false;
    }
}
