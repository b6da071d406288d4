// Stand-in for Material NavigationMenuPresenter: its menu and adapter; updateMenuView (its argument, false
// at the one call, left out).
package com.google.android.material.internal;

import androidx.appcompat.view.menu.MenuBuilder;

import q2.i;

public class NavigationMenuPresenter {
    public MenuBuilder menu;
    public i adapter;

    /**
     * Does nothing, unlike Material, which refreshes its adapter from the menu.
     */
    public void updateMenuView() {
    }
}
