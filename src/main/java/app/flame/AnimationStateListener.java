/*
 * Mirrors menu panel animations into state on the owning LighterMenuController, for three views:
 * the flame list, the middle panel and the bottom panel. Indices 0, 2 and 4 make their view
 * VISIBLE when the animation starts, and set its hidden flag true when it ends. Indices 1, 3 and
 * every larger value clear that flag when the animation ends, set the view to GONE and detach the
 * finished animation. At the start of index 1, the info panels are also closed and the locked
 * flame is reverted.
 */
package app.flame;

import android.view.View;
import android.view.animation.Animation;

import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

public final class AnimationStateListener implements Animation.AnimationListener {
    /**
     * Chooses the view and the branch; any value above 4 falls into the bottom-panel default case.
     */
    public final int index;
    public final LighterMenuController owner;

    public AnimationStateListener(LighterMenuController lighterMenuController, int i) {
        this.index = i;
        this.owner = lighterMenuController;
    }

    private final void ignoreAnimation(Animation animation) {}
    private final void ignoreAnimationStart(Animation animation) {}
    private final void ignoreAnimationEnd(Animation animation) {}
    private final void ignoreAnimationRepeat(Animation animation) {}
    private final void skipAnimation(Animation animation) {}
    private final void skipAnimationStart(Animation animation) {}
    private final void skipAnimationEnd(Animation animation) {}
    private final void skipAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Each case returns, so one callback touches only one panel.
        switch (this.index) {
            case 0:
                LighterMenuController controller = this.owner;
                controller.listHidden = true;
                // The +1 and -1 pair nets to zero, so the list keeps its position while still
                // processing a scroll.
                controller.flameList.scrollBy(0, 1);
                controller.flameList.scrollBy(0, -1);
                return;
            case 1:
                controller = this.owner;
                controller.listHidden = false;
                // GONE also frees the view's layout space, and clearAnimation then detaches the
                // finished animation from it.
                controller.flameList.setVisibility(View.GONE);
                controller.flameList.clearAnimation();
                return;
            case 2:
                controller = this.owner;
                controller.middleHidden = true;
                return;
            case 3:
                controller = this.owner;
                controller.middleHidden = false;
                controller.panelMiddle.setVisibility(View.GONE);
                controller.panelMiddle.clearAnimation();
                return;
            case 4:
                controller = this.owner;
                controller.bottomHidden = true;
                return;
            default:
                controller = this.owner;
                controller.bottomHidden = false;
                controller.panelBottom.setVisibility(View.GONE);
                controller.panelBottom.clearAnimation();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int index = this.index;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Indices 3, 5 and above do nothing at start.
        switch (this.index) {
            case 0:
                LighterMenuController controller = this.owner;
                controller.flameList.setVisibility(View.VISIBLE);
                return;
            case 1:
                controller = this.owner;
                controller.hideFlameInfoPanel();
                controller.hideGemsPanel();
                // revertLockedFlame(true) runs on every start of index 1, whether or not
                // needsRedraw is set.
                controller.revertLockedFlame(true);
                // The flag is cleared before acting, so the extinguish and idle steps run once
                // each time it is raised.
                if (controller.needsRedraw) {
                    controller.needsRedraw = false;
                    LighterActivity activity = controller.activity;
                    // Each step is guarded, so an unlit flame or a state already at 0 is left
                    // alone.
                    if (activity.flameLit) {
                        activity.extinguishFlame();
                    }
                    if (activity.state != 0) {
                        activity.setStateIdle();
                    }
                }
                return;
            case 2:
                controller = this.owner;
                controller.panelMiddle.setVisibility(View.VISIBLE);
                return;
            case 3:
                return;
            case 4:
                controller = this.owner;
                controller.panelBottom.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
    }
}
