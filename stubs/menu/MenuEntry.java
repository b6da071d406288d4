// Stand-in for AppCompat CascadingMenuPopup.CascadingMenuInfo: one open submenu window.
package menu;

public class MenuEntry {
    public MenuPopup popupWindow;
}
