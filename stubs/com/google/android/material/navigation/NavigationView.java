// Stand-in for Material NavigationView: the app:headerLayout header above a list of the app:menu items
// (icon and title, the checked one highlighted); a tap goes to the item-selected listener. i is its menu
// presenter (i.b the header container), l a location buffer, o/p draw the top/bottom inset.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import navigation.MenuPresenter;

public class NavigationView extends FrameLayout {
    public final MenuPresenter i;
    public final int[] l = new int[2];
    public boolean o = true;
    public boolean p = true;
    final LinearLayout items;
    final Menu menu;
    ColorStateList iconTint;
    OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        column.addView(header);
        column.addView(items);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        addView(scroll);
        i = new MenuPresenter(header, items);
        if (getBackground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            setBackgroundColor(a.getColor(0, Color.WHITE));
            a.recycle();
        }
        menu = new MenuBuilder(context) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                showItems();
            }
        };
        int menuRes = 0;
        int headerRes = 0;
        for (int n = 0; attrs != null && n < attrs.getAttributeCount(); n++) {
            if ("menu".equals(attrs.getAttributeName(n))) {
                menuRes = attrs.getAttributeResourceValue(n, 0);
            } else if ("headerLayout".equals(attrs.getAttributeName(n))) {
                headerRes = attrs.getAttributeResourceValue(n, 0);
            }
        }
        if (headerRes != 0) {
            LayoutInflater.from(context).inflate(headerRes, header, true);
        }
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        showItems();
    }

    // At most 280dp wide, like the Material drawer.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = (int) (280 * getResources().getDisplayMetrics().density);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mode == MeasureSpec.AT_MOST ? Math.min(size, max) : max, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setItemIconTintList(ColorStateList tint) {
        iconTint = tint;
        showItems();
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Only records the flag, since nothing here draws an inset; Material paints its inset
     * foreground, and the left and right setters below likewise do nothing here.
     */
    public void setDrawTopInsetForeground(boolean draw) {
        o = draw;
    }

    public void setDrawBottomInsetForeground(boolean draw) {
        p = draw;
    }

    public void setDrawLeftInsetForeground(boolean draw) {
    }

    public void setDrawRightInsetForeground(boolean draw) {
    }

    void showItems() {
        if (items == null || menu == null) {
            return;
        }
        items.removeAllViews();
        addItems(menu);
    }

    void addItems(Menu m) {
        float dp = getResources().getDisplayMetrics().density;
        for (int n = 0; n < m.size(); n++) {
            MenuItem item = m.getItem(n);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (48 * dp));
            row.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
            row.setCompoundDrawablePadding((int) (32 * dp));
            if (item.getIcon() != null) {
                // With no tint set this clears the icon's tint, where Material falls back to a
                // default list built from textColorSecondary.
                item.getIcon().setTintList(iconTint);
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            }
            if (item.isChecked()) {
                row.setBackgroundColor(Color.argb(40, 128, 128, 128));
            }
            // Calls the listener directly, skipping MenuBuilder.performItemAction, so an item's
            // own OnMenuItemClickListener or intent never runs, unlike Material.
            row.setOnClickListener(v -> {
                if (listener != null && listener.onNavigationItemSelected(item) && item.isCheckable()) {
                    item.setChecked(true);
                }
            });
            items.addView(row);
            if (item.hasSubMenu()) {
                addItems(item.getSubMenu());
            }
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
