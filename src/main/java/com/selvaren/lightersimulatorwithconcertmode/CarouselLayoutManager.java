package com.selvaren.lightersimulatorwithconcertmode;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

public class CarouselLayoutManager extends LinearLayoutManager {

    public DetailedLighterFragment fragment;

    public float shrinkAmount;
    public float shrinkRange;


    public CarouselLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    public final void A0(RecyclerView.State state, int[] extraLayoutSpace) {
        extraLayoutSpace[0] = T0(state);
        extraLayoutSpace[1] = T0(state);
    }

    @Override
    public final int T0(RecyclerView.State state) {
        return (int) (n / (1 - shrinkAmount));
    }

    @Override
    public final void b0(RecyclerView.State state) {
        super.b0(state);
        scaleChildren();
    }

    // Shrinks each child by its distance from the center and shifts neighbours to close the gaps
    public final void scaleChildren() {
        float parentMidpoint = n / 2f;
        float effectiveShrinkRange = shrinkRange * parentMidpoint;
        float offsetLeft = 0;
        for (int index = 0; index < v(); index++) {
            View child = u(index);
            int childWidth = child.getWidth();
            int childLeft = child.getLeft();
            int childRight = child.getRight();
            float childMidpoint = (childRight + childLeft) / 2f;
            float distanceFromCenter = Math.abs(childMidpoint - parentMidpoint);

            boolean selected = distanceFromCenter < childWidth / 2f;
            if (selected) {
                if (fragment != null)
                    fragment.selectItem(RecyclerView.LayoutManager.F(child));
            }

            float ratio = Math.min(1f, distanceFromCenter / effectiveShrinkRange);
            float scale = 1f - shrinkAmount * ratio;
            child.setScaleX(scale);
            child.setScaleY(scale);

            int sign = -1;
            if (childMidpoint <= parentMidpoint) {
                sign = 1;
            }
            float dChildMid = sign * childWidth * (1f - scale) / 2f;
            float offsetRight = dChildMid;
            child.setTranslationX(offsetLeft + offsetRight);
            if (dChildMid > 0 && index >= 1) {
                float old = u(index - 1).getTranslationX();
                u(index - 1).setTranslationX(old + dChildMid * 2);
                offsetLeft = 0;
            } else if (dChildMid < 0) {
                offsetLeft = dChildMid * 2;
            } else {
                offsetLeft = 0;
            }
        }
    }

    @Override
    public final int m0(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.m0(dx, recycler, state);
        if (p == HORIZONTAL) {
            scaleChildren();
        }
        return scrolled;
    }
}
