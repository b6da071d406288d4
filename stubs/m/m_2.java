// Stand-in for AppCompat MenuItemImpl (m_2 is its mangled name here).
package m;

public class m_2 {
    public boolean checkable;

    public boolean isCheckable() {
        return checkable;
    }

    public boolean collapseActionView() {
        return false;
    }
}
