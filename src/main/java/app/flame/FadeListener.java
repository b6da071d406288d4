package app.flame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Indices 0 and 1 restore full alpha when a fade ends, on the flame and gems panels. Index 2 hides
 * the gems panel, and any other index hides the flame panel. Hidden as View.GONE, the panel also
 * gives up its layout space.
 */
public final class FadeListener extends AnimatorListenerAdapter {
    public final int index;
    public final LighterMenuController owner;

    public FadeListener(LighterMenuController lighterMenuController, int i) {
        this.index = i;
        this.owner = lighterMenuController;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.index) {
            case 0:
                super.onAnimationEnd(animator);
                LighterMenuController controller = this.owner;
                controller.flameInfoPanel.setAlpha(1);
                return;
            case 1:
                super.onAnimationEnd(animator);
                controller = this.owner;
                controller.gemsInfoPanel.setAlpha(1);
                return;
            case 2:
                super.onAnimationEnd(animator);
                controller = this.owner;
                controller.gemsInfoPanel.setVisibility(View.GONE);
                return;
            default:
                super.onAnimationEnd(animator);
                controller = this.owner;
                controller.flameInfoPanel.setVisibility(View.GONE);
        }
    }
}
