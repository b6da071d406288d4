// Stand-in for Material NavigationMenuPresenter's adapter (q2.i is its mangled name here): f suspends updates, b sets the checked item.
package q2;

import androidx.appcompat.view.menu.MenuItemImpl;

public class i {
    public boolean f;
    public MenuItemImpl checked;

    public void b(MenuItemImpl item) {
        // Only stores the item, while the real adapter also checks it and unchecks the previous
        // one.
        checked = item;
    }
}
