// Stand-in for Material NavigationMenuPresenter's adapter (q2.i is its mangled name here): f suspends updates, b sets the checked item.
package q2;

import m.m_2;

public class i {
    public boolean f;
    public m_2 checked;

    public void b(m_2 item) {
        checked = item;
    }
}
