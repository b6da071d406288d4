// Stand-in for Material NavigationMenuItemView: a drawer menu row showing one menu item.
package com.google.android.material.internal;

import android.content.Context;
import android.widget.LinearLayout;

import m.m_2;

public class NavigationMenuItemView extends LinearLayout {
    public m_2 itemData;

    public NavigationMenuItemView(Context context) {
        super(context);
    }

    public m_2 getItemData() {
        return itemData;
    }
}
