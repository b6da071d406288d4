/*
 * Builds the ads screen in code: a tab strip above a pager that fills the rest of the height. The
 * pager is fed from the Intent's page lists and store details, and each tab label is taken by
 * position from the category list. Both lists must be in the same order, as TextUtil.groupAds
 * builds them, since tab i names page i.
 */
package com.j4f.ads.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import ads.AdsPagerAdapter;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import com.google.android.material.tabs.TabLayoutMediator;

/**
 * The house-ads list screen: one tab per category ("extra.categories"), its page listing that
 * category's apps ("extra.elements", one list per category), under the title "extra.Title".
 */
public class AdsListActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("extra.Title"));
        // These are unchecked casts, and a missing extra leaves the value null.
        ArrayList categories = (ArrayList) intent.getSerializableExtra("extra.categories");
        ArrayList pages = (ArrayList) intent.getSerializableExtra("extra.elements");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(this);
        ViewPager2 pager = new ViewPager2(this);
        // A generated id lets the pager save and restore its state like any other view with an id.
        pager.setId(View.generateViewId());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the tabs take the full width and only
        // their own height.
        root.addView(tabs, new LinearLayout.LayoutParams(-1, -2));
        // Zero height with weight 1 makes the pager take all the height left under the tabs.
        root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
        pager.setAdapter(new AdsPagerAdapter(this, intent.getStringExtra("extra.samsungSellerID"),
                intent.getStringExtra("extra.gpDevName"), intent.getStringExtra("extra.backUPWWW"), pages));
        // attach() needs the pager's adapter already set, so it comes last. categories must have
        // an entry for every page the adapter reports, or the label lookup fails.
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText((String) categories.get(position))).attach();
    }
}
