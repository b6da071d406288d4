/*
 * Lays out a RecyclerView horizontally as a carousel. After every layout pass and horizontal
 * scroll, it scales each child down by its distance from the centre and translates the children to
 * close the gaps this leaves. It reports the adapter position of any child near the centre to the
 * attached fragment. shrinkAmount and shrinkRange are not set by the constructor, so the caller
 * must assign them before layout.
 */
package com.selvaren.lightersimulatorwithconcertmode;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;

public class CarouselLayoutManager extends LinearLayoutManager {

    public DetailedLighterFragment fragment;

    /**
     * Fraction of size removed at full distance, e.g. 0.3 gives a smallest scale of 0.7. It must
     * stay below 1, because the extra-space formula divides by 1 - shrinkAmount.
     */
    public float shrinkAmount;
    /**
     * Fraction of half the parent width over which the shrink ramps from none to full.
     */
    public float shrinkRange;


    public CarouselLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        // Extra space on both sides keeps off-screen neighbours attached, so they can be
        // translated into the gaps that shrinking opens.
        extraLayoutSpace[0] = getExtraLayoutSpace(state);
        extraLayoutSpace[1] = getExtraLayoutSpace(state);
    }

    @Override
    public final int getExtraLayoutSpace(RecyclerView.State state) {
        // Example: width 1000 and shrinkAmount 0.5 give 2000 px of extra layout on each side.
        return (int) (mWidth / (1 - shrinkAmount));
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    // Shrinks each child by its distance from the center and shifts neighbours to close the gaps
    public final void scaleChildren() {
        float parentMidpoint = mWidth / 2f;
        // Example: width 1000 and shrinkRange 0.5 give a midpoint of 500 and full shrink at 250 px
        // from centre.
        float effectiveShrinkRange = shrinkRange * parentMidpoint;
        float offsetLeft = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int childWidth = child.getWidth();
            int childLeft = child.getLeft();
            int childRight = child.getRight();
            float childMidpoint = (childRight + childLeft) / 2f;
            float distanceFromCenter = Math.abs(childMidpoint - parentMidpoint);

            // A child counts as centred when its midpoint lies within half its own width of the
            // parent midpoint. selectItem is called again on every layout and scroll pass.
            boolean selected = distanceFromCenter < childWidth / 2f;
            if (selected) {
                if (fragment != null)
                    fragment.selectItem(RecyclerView.LayoutManager.getPosition(child));
            }

            // Trace: distance 125 with range 250 gives a ratio of 0.5, so shrinkAmount 0.3 yields
            // scale 0.85. Any distance of 250 or more is clamped to scale 0.7.
            float ratio = Math.min(1f, distanceFromCenter / effectiveShrinkRange);
            float scale = 1f - shrinkAmount * ratio;
            child.setScaleX(scale);
            child.setScaleY(scale);

            int sign = -1;
            if (childMidpoint <= parentMidpoint) {
                sign = 1;
            }
            // A child left of centre moves right and one right of centre moves left, by half its
            // lost width. Example: width 200 at scale 0.85 gives plus or minus 15 px.
            float dChildMid = sign * childWidth * (1f - scale) / 2f;
            float offsetRight = dChildMid;
            child.setTranslationX(offsetLeft + offsetRight);
            // A left-side child also pushes its left neighbour right by twice its own shift. A
            // right-side child passes twice its shift on to the next child, e.g. -15 becomes -30
            // carried forward.
            if (dChildMid > 0 && index >= 1) {
                float old = getChildAt(index - 1).getTranslationX();
                getChildAt(index - 1).setTranslationX(old + dChildMid * 2);
                offsetLeft = 0;
            } else if (dChildMid < 0) {
                offsetLeft = dChildMid * 2;
            } else {
                offsetLeft = 0;
            }
        }
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Rescales after each horizontal scroll so that sizes follow position continuously, not
        // only at layout.
        if (mOrientation == HORIZONTAL) {
            scaleChildren();
        }
        return scrolled;
    }
}
