// Stand-in for Material NavigationMenuPresenter: its menu and adapter; e() updates the menu view (updateMenuView).
package com.google.android.material.internal;

import m.MenuBuilder;

import q2.i;

public class NavigationMenuPresenter {
    public MenuBuilder menu;
    public i adapter;

    public void e() {
    }
}
