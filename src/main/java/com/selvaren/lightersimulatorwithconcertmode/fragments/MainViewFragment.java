/*
 * Hosts a ViewPager2 of section pages with a TabLayout tied to it, and answers host message 1 by
 * moving to page 2. The pager adapter is built on the child fragment manager and the view's
 * lifecycle, and is removed again in onDestroyView. Message 1 scrolls at once when the view exists
 * and the fragment is resumed; otherwise pendingScroll holds it until onResume. Moving to page 2
 * also posts a scrollToEnd fragment result, while a message that arrives with page 2 already shown
 * calls scrollToBottom on the adapter's secondFragment.
 */
package com.selvaren.lightersimulatorwithconcertmode.fragments;

import com.google.android.material.tabs.TabLayoutMediator;

import app.lighter.ui.ErrorCallback;

import app.lighter.list.LighterPagerAdapter;

import app.callbacks.LighterEditFragment;

import app.listeners.FragmentCallback;
import app.listeners.HostActivity;

import pager.PageChangeListener;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import com.selvaren.lightersimulatorwithconcertmode.R;

/**
 * Hosts the three section tabs in a ViewPager2 and can jump to the last page (2) when message 1 arrives.
 */
public class MainViewFragment extends Fragment implements FragmentCallback {
    public boolean pendingScroll;
    public final int[] tabIcons = {R.drawable.tab_icon_lighters, R.drawable.tab_icon_favorites, R.drawable.tab_icon_custom};
    public TabLayout tabLayout;
    public String[] tabTitles;
    public ViewPager2 viewPager;
    public ImageView flameImage;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_view, container, false);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        this.tabTitles = new String[]{this.getString(R.string.tab_all), this.getString(R.string.tab_favorites), this.getString(R.string.tab_custom)};
        this.viewPager = (ViewPager2) rootView.findViewById(R.id.pager);
        this.tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentViewLifecycleOwner viewLifecycleOwner = this.viewLifecycleOwner;
        // A view lifecycle owner exists only between onCreateView and onDestroyView, so inside
        // onViewCreated this check is expected to pass.
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner for " + this + " when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        viewLifecycleOwner.b();
        LifecycleRegistry lifecycle = viewLifecycleOwner.d;
        // The adapter is handed the registry of the view's lifecycle rather than the fragment's
        // own lifecycle.
        this.viewPager.setAdapter(new LighterPagerAdapter(fragmentManager, lifecycle));
        // The third argument configures each tab as the mediator creates it. attach() builds the
        // tabs and keeps them in step with the pager's pages.
        TabLayoutMediator mediator = new TabLayoutMediator(this.tabLayout, this.viewPager, new ErrorCallback(this, 8));
        mediator.attach();
        Activity parentActivity = this.getActivity();
        if (parentActivity != null) {
            // flameImage is looked up in the activity's layout, not this fragment's. It and the
            // page-change listener are set only when a host activity is present.
            this.flameImage = (ImageView) parentActivity.findViewById(R.id.flameImage);
            ((ArrayList) this.viewPager.c.b).add(new PageChangeListener(this, 1));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This registration must stay paired with the removal in onDestroy().
        super.onCreate(savedInstanceState);
        HostActivity host = (HostActivity) this.getActivity();
        if (host != null) {
            ((MainActivity) host).listeners.add(this);
        }
    }

    @Override
    public final void onDestroy() {
        this.G = true;
        HostActivity host = (HostActivity) this.getActivity();
        if (host != null) {
            ((MainActivity) host).listeners.remove(this);
        }
    }

    /**
     * Applies a scroll that onResult deferred, clearing the flag first so it runs only once.
     */
    @Override
    public final void onResume() {
        this.G = true;
        if (this.pendingScroll) {
            this.pendingScroll = false;
            scrollToLastTab();
        }
    }

    @Override
    public final void onDestroyView() {
        // With viewPager null, a message 1 that arrives before the view is recreated takes the
        // deferred path in onResult instead of scrolling.
        this.viewPager.setAdapter(null);
        this.viewPager = null;
        this.tabLayout = null;
        this.tabTitles = null;
        this.G = true;
    }

    @Override
    public final void onResult(int message, Serializable data) {
        // Only message 1 is handled, and its data argument is not read.
        if (message == 1) {
            // Scrolls now only when the pager exists and the fragment is resumed. Otherwise the scroll is
            // deferred.
            if (this.viewPager != null && this.isResumed()) {
                scrollToLastTab();
            } else {
                this.pendingScroll = true;
            }
        }
    }

    public final void scrollToLastTab() {
        // The "scrollToEnd" result is posted before the page switch. An empty Bundle suffices
        // since the key itself is the signal. The switch to page 2 is not animated.
        if (this.viewPager.getCurrentItem() != 2) {
            FragmentManager fragmentManager = this.getChildFragmentManager();
            Bundle result = new Bundle();
            // Deliver the result now if its listener is started, otherwise keep it until one is
            FragmentManager.LifecycleAwareResultListener listener = fragmentManager.mResultListeners.get("scrollToEnd");
            if (listener != null) {
                Lifecycle.State minState = Lifecycle.State.STARTED;
                // A listener counts as started when its lifecycle is at least STARTED, so a
                // RESUMED listener receives the result too. A CREATED listener leaves it stored
                // under the key instead.
                if (((LifecycleRegistry) listener.mLifecycle).d.compareTo(minState) >= 0) {
                    listener.mListener.g("scrollToEnd", result);
                } else {
                    fragmentManager.mResults.put("scrollToEnd", result);
                }
            } else {
                fragmentManager.mResults.put("scrollToEnd", result);
            }
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "Setting fragment result with key scrollToEnd and result " + result);
            }
            this.viewPager.b(2, false);
        } else {
            // When already on page 2, no result is posted. The adapter's secondFragment is asked
            // directly, if it exists.
            LighterPagerAdapter adapter = (LighterPagerAdapter) this.viewPager.getAdapter();
            LighterEditFragment editFragment = adapter.secondFragment;
            if (editFragment != null) {
                editFragment.scrollToBottom();
            }
        }
    }
}
