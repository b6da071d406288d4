// Stand-in for Material NavigationMenuItemView: a drawer menu row showing one menu item.
package com.google.android.material.internal;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuItemImpl;

public class NavigationMenuItemView extends LinearLayout {
    public MenuItemImpl itemData;

    public NavigationMenuItemView(Context context) {
        super(context);
    }

    public MenuItemImpl getItemData() {
        return itemData;
    }
}
