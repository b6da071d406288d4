// Stand-in for Material NavigationMenuPresenter (q_2 is its mangled name here): c the menu, e its adapter, e() updates the menu view.
package q2;

import m.MenuBuilder;

public class q_2 {
    public MenuBuilder c;
    public i e;

    public void e() {
    }
}
