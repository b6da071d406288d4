/*
 * Dispatches animator callbacks by an integer mode, using a target and an owner whose types depend
 * on that mode. Mode 0 adds a running animator to the owning load data's animators list when it
 * starts, and at the end removes it from that list and from the target list. Mode 1 runs a menu
 * action when an animation on a menu view starts, chosen by that view's id, and restores the
 * view's scale when it ends. Mode 2 forwards start, end and cancel to an animation task. Mode 3
 * completes a progress and hides a view, and any other mode closes a navigation drawer.
 */
package app.animation;

import views.AnimationTask;
import views.ProgressHolder;
import views.ViewUtils;
import collection.AnimatorList;
import loaders.LoadData;
import app.flame.CompositeTask;
import app.flame.DialogConfirmListener;
import app.flame.LighterMenuController;
import app.flame.PhotoSaveTask;
import app.billing.BillingController;
import app.lighter.RenderThread;
import messages.MessageProgressDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.graphics.Rect;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import com.selvaren.lightersimulatorwithconcertmode.R;

/** Animator listener whose callbacks are chosen by the mode it was created with. */
public final class SwitchAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Picks the branch in each callback; values other than 0 to 3 take the default branch, and
     * placing that default before case 3 does not change which branch mode 3 takes.
     */
    public final int mode;
    /**
     * Cast per mode: an AnimatorList for mode 0, a View for 1, an AnimationTask for 2, a
     * ProgressHolder for 3 and a DrawerLayout otherwise.
     */
    public final Object target;
    /**
     * A LoadData for mode 0, a LighterMenuController for 1, a View for 2 and 3, and a
     * NavigationView otherwise.
     */
    public final Object owner;

    /**
     * A View argument binds to this overload rather than the Object one; both store the same three
     * fields.
     */
    public SwitchAnimatorListener(final View v, final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
        this.owner = v;
    }

    public SwitchAnimatorListener(final Object owner, final int mode, final Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.mode) {
            // Undoes the add made in onAnimationStart and also drops the animator from the target
            // list.
            case 0: {
                ((AnimatorList) this.target).remove(animator);
                ((LoadData) this.owner).animators.remove(animator);
                break;
            }
            case 1: {
                final View view = (View)this.target;
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
            }
            case 2: {
                ((AnimationTask)this.target).finish();
                break;
            }
            default: {
                final NavigationView navigationView = (NavigationView)this.owner;
                final DrawerLayout drawerLayout = (DrawerLayout)this.target;
                // Closes the drawer holding the navigation view at once, without its own slide
                // animation, and sets the scrim colour afterwards.
                drawerLayout.closeDrawer(navigationView, false);
                drawerLayout.setScrimColor(-1728053248);
                break;
            }
            case 3: {
                ((ProgressHolder)this.target).progress.setProgress(1.0f);
                ViewUtils.hide((View)this.owner);
                break;
            }
        }
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        switch (this.mode) {
            default: {
                // Start is ignored except in modes 0, 1 and 2.
                super.onAnimationStart(animator);
                break;
            }
            case 0: {
                ((LoadData) this.owner).animators.add(animator);
                break;
            }
            case 1: {
                // Dispatch on the id of the view that was animated
                final int id = ((View)this.target).getId();
                final LighterMenuController lighterMenuController = (LighterMenuController)this.owner;
                if (id == lighterMenuController.iconTab0.getId()) {
                    // If section 0 is selected, the section is cleared and tabMode becomes 0.
                    // Otherwise tabMode toggles between 0 and -1, so 0 becomes -1 and -1 or 1
                    // becomes 0. The section selection is cleared in every case.
                    if (lighterMenuController.selectedSection == 0) {
                        lighterMenuController.selectedSection = -1;
                        lighterMenuController.tabMode = 0;
                    }
                    else {
                        lighterMenuController.selectedSection = -1;
                        if (lighterMenuController.tabMode == 0) {
                            lighterMenuController.tabMode = -1;
                        }
                        else {
                            lighterMenuController.tabMode = 0;
                        }
                    }
                    lighterMenuController.animateSections();
                    lighterMenuController.updateTabColors();
                    lighterMenuController.updateSectionVisibility();
                }
                else if (id == lighterMenuController.iconTab1.getId()) {
                    lighterMenuController.selectedSection = -1;
                    // Toggles tabMode between 1 and -1; from 0 or -1 it becomes 1.
                    if (lighterMenuController.tabMode == 1) {
                        lighterMenuController.tabMode = -1;
                    }
                    else {
                        lighterMenuController.tabMode = 1;
                    }
                    lighterMenuController.animateSections();
                    lighterMenuController.updateTabColors();
                    lighterMenuController.updateSectionVisibility();
                }
                else if (id == lighterMenuController.iconTab2.getId()) {
                    lighterMenuController.toggleTab();
                }
                else if (id == lighterMenuController.iconTab3.getId()) {
                    // Before saving, it reverts the locked flame, puts out a lit flame, returns a
                    // non-idle activity to idle and pauses the render thread if one exists.
                    lighterMenuController.revertLockedFlame(false);
                    final LighterActivity activity = lighterMenuController.activity;
                    if (activity.flameLit) {
                        activity.extinguishFlame();
                    }
                    if (activity.state != 0) {
                        activity.setStateIdle();
                    }
                    final MessageProgressDialog messageBar = new MessageProgressDialog(activity, activity.getResources().getString(R.string.saving), 1);
                    messageBar.show();
                    final RenderThread renderThread = activity.renderThread;
                    if (renderThread != null) {
                        renderThread.pause();
                    }
                    // Both tasks are enqueued in one call, the photo save task first; the
                    // composite task gets mode 0 and the saving dialog shown above.
                    lighterMenuController.taskQueue.enqueue(new PhotoSaveTask(lighterMenuController, lighterMenuController.flameSettings.thumbnailPath), new CompositeTask(lighterMenuController, 0, messageBar));
                }
                else if (id == lighterMenuController.iconSlider0.getId()) {
                    // Seeds the colour preview with the background fill in tabMode 1 and with the
                    // body fill in any other mode, then opens the colour dialog.
                    if (lighterMenuController.tabMode == 1) {
                        lighterMenuController.colorPreview.setColor(lighterMenuController.flameSettings.bckFillColor);
                    }
                    else {
                        lighterMenuController.colorPreview.setColor(lighterMenuController.flameSettings.bodyFillColor);
                    }
                    lighterMenuController.colorDialog.show();
                }
                else if (id == lighterMenuController.iconSlider1.getId()) {
                    final BillingController billingController = lighterMenuController.flameGrid;
                    // Nothing happens when flameGrid is null. Otherwise a pending save is marked
                    // and capture starts, in tabMode 1 with a rectangle from the origin to
                    // touchStartX, touchStartY, and in tabMode 0 with SCREEN_BOUNDS. In tabMode -1
                    // the flag is set but no capture starts.
                    if (billingController != null) {
                        lighterMenuController.hasPendingSave = true;
                        if (lighterMenuController.tabMode == 1) {
                            billingController.startCameraCapture(new Rect(0, 0, lighterMenuController.touchStartX, lighterMenuController.touchStartY));
                        }
                        else if (lighterMenuController.tabMode == 0) {
                            billingController.startCameraCapture(LighterMenuController.SCREEN_BOUNDS);
                        }
                    }
                }
                else if (id == lighterMenuController.iconSlider2.getId()) {
                    final BillingController billingController = lighterMenuController.flameGrid;
                    // Same rules as the camera branch, but an image pick is started instead.
                    if (billingController != null) {
                        lighterMenuController.hasPendingSave = true;
                        if (lighterMenuController.tabMode == 1) {
                            billingController.startImagePick(new Rect(0, 0, lighterMenuController.touchStartX, lighterMenuController.touchStartY));
                        }
                        else if (lighterMenuController.tabMode == 0) {
                            billingController.startImagePick(LighterMenuController.SCREEN_BOUNDS);
                        }
                    }
                }
                else if (id == lighterMenuController.iconSlider3.getId()) {
                    // Icons 3 and 4 select section 0 or clear the selection, and only
                    // animateSections runs afterwards.
                    lighterMenuController.selectedSection = 0;
                    lighterMenuController.animateSections();
                }
                else if (id == lighterMenuController.iconSlider4.getId()) {
                    lighterMenuController.selectedSection = -1;
                    lighterMenuController.animateSections();
                }
                else if (id == lighterMenuController.iconSlider5.getId()) {
                    // The slider icons do not map to sliderMode in icon order: icon 5 gives 0,
                    // icon 6 gives 1 and icon 7 gives 3. Range and colours are refreshed after
                    // each change.
                    lighterMenuController.sliderMode = 0;
                    lighterMenuController.updateSliderRange();
                    lighterMenuController.updateSliderColors();
                }
                else if (id == lighterMenuController.iconSlider7.getId()) {
                    lighterMenuController.sliderMode = 3;
                    lighterMenuController.updateSliderRange();
                    lighterMenuController.updateSliderColors();
                }
                else if (id == lighterMenuController.iconSlider6.getId()) {
                    lighterMenuController.sliderMode = 1;
                    lighterMenuController.updateSliderRange();
                    lighterMenuController.updateSliderColors();
                }
                else if (id == lighterMenuController.iconSlider8.getId()) {
                    // The reset dialog is built once and cached in pendingDialog, so later taps
                    // reuse it; the isShowing check stops a second tap from showing it again while
                    // it is open.
                    if (lighterMenuController.pendingDialog == null) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(lighterMenuController.activity);
                        builder.setMessage(R.string.reset_message);
                        builder.setPositiveButton(R.string.reset_confirm, new DialogConfirmListener(lighterMenuController, 1));
                        builder.setNegativeButton(R.string.reset_cancel, null);
                        lighterMenuController.pendingDialog = builder.create();
                    }
                    if (!lighterMenuController.pendingDialog.isShowing()) {
                        lighterMenuController.pendingDialog.show();
                    }
                }
                break;
            }
            case 2: {
                ((AnimationTask)this.target).start();
                break;
            }
        }
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        switch (this.mode) {
            // Modes other than 2 ignore cancel, but Android still calls onAnimationEnd afterwards,
            // so mode 0 still removes the animator and mode 3 still hides the view.
            default: {
                super.onAnimationCancel(animator);
                break;
            }
            case 2: {
                ((AnimationTask)this.target).cancel((View)this.owner);
                break;
            }
        }
    }
}
