/*
 * Posted work that starts a SnapScroller aimed at one item of the fragment's carousel, through the
 * carousel's layout manager.
 */
package runnables;

import androidx.recyclerview.widget.LinearSmoothScroller;

import app.callbacks.SnapScroller;

import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

/** Centres the carousel item at position once the carousel is laid out (the same snap scroll as a tap on it). */
public final class ScrollRunnable implements Runnable {
    public final DetailedLighterFragment fragment;
    public final int position;

    public ScrollRunnable(DetailedLighterFragment fragment, int position, int kind) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        LinearSmoothScroller scroller = new SnapScroller(fragment.getContext(), 0);
        // The target is set before the scroll starts, since the layout manager scrolls towards it.
        scroller.mTargetPosition = position;
        fragment.carouselLayoutManager.startSmoothScroll(scroller);
    }
}
