// Stand-in for Material NavigationMenuPresenter: c the menu, e its adapter, e() updates the menu view.
package com.google.android.material.internal;

import m.MenuBuilder;

import q2.i;

public class NavigationMenuPresenter {
    public MenuBuilder c;
    public i e;

    public void e() {
    }
}
