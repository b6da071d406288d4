// Stand-in for Material TabLayout: a row of tabs (text and icon), the selected one underlined; a tap selects.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    final ArrayList<Tab> tabs = new ArrayList<>();
    final Paint indicator = new Paint();
    OnTabSelectedListener listener;
    int selected = -1;

    /**
     * Has only onTabSelected, where Material's listener also gets unselected and reselected calls.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    public static final class Tab {
        final TabLayout parent;
        final TextView view;
        int position;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setAllCaps(true);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public Tab setIcon(int resId) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, resId, 0, 0);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        indicator.setColor(a.getColor(0, 0xffffffff));
        a.recycle();
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        // Does not select the first tab added, unlike Material, which selects it when the layout
        // has no tabs yet.
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void removeAllTabs() {
        tabs.clear();
        removeAllViews();
        selected = -1;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void selectTab(Tab tab) {
        int position = tab == null ? -1 : tab.position;
        // Tapping the tab that is already selected does nothing here; Material reports it through
        // onTabReselected.
        if (position == selected) {
            return;
        }
        selected = position;
        for (Tab t : tabs) {
            t.view.setSelected(t.position == selected);
        }
        invalidate();
        if (tab != null && listener != null) {
            listener.onTabSelected(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Tab tab = getTabAt(selected);
        if (tab != null) {
            View v = tab.view;
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(v.getLeft(), getHeight() - h, v.getRight(), getHeight(), indicator);
        }
    }
}
