/*
 * Serves several owners with one global layout listener. The index chooses the branch and the type
 * that target is cast to, so the two must match. Branches 0, 1, 2 and 5 size or show views from
 * measurements that exist only after layout, then unregister so they run once. Branches 3, 4 and 6
 * stay registered and, on every layout, either re-show a popup or dismiss it, depending on its
 * anchor. The default branch works out which screen edges a NavigationView touches and turns its
 * inset foregrounds on or off to match.
 */
package app.flame;

import compat.ViewAttach;
import compat.ViewCompatState;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.navigation.NavigationView;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import com.selvaren.lightersimulatorwithconcertmode.fragments.DetailedLighterFragment;
import com.selvaren.lightersimulatorwithconcertmode.fragments.SpinTheWheelFragment;

import java.util.ArrayList;
import java.util.WeakHashMap;

import menu.CascadingPopup;
import menu.MenuEntry;
import menu.StandardPopup;

import widget.DropdownPopup;
import widget.ObserverCompat;
import widget.PopupSpinner;
import widget.TextLayoutCompat;

import navigation.MenuPresenter;
import navigation.ScreenMetrics;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0 LighterMenuController, 1 DetailedLighterFragment, 2 SpinTheWheelFragment, 3
     * CascadingPopup, 4 StandardPopup, 5 PopupSpinner, 6 DropdownPopup; any other value is a
     * NavigationView.
     */
    public final int index;
    public final Object target;

    public LayoutListener(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.index) {
            case 0: {
                LighterMenuController controller = (LighterMenuController) this.target;
                LighterActivity activity = controller.activity;
                // The top panel's measured height becomes the flame's maximum offset, and
                // updateScrollLimits then uses the new value.
                activity.flameMaxOffset = controller.panelTop.getHeight();
                activity.updateScrollLimits();
                // Removing the listener after the first pass stops later layouts from resetting
                // the limits.
                controller.panelTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 1: {
                DetailedLighterFragment fragment = (DetailedLighterFragment) this.target;
                // Unregistering first keeps the setLayoutParams calls below, which start another
                // layout, from running this branch again.
                fragment.flameImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = fragment.flameImage.getMeasuredWidth();
                int height = fragment.flameImage.getMeasuredHeight();
                Rect full_area = new Rect();
                // FULL_BOUNDS holds fractions of the image size, and each edge is scaled and
                // truncated to pixels: width 400 with a left fraction of 0.25 gives left 100.
                full_area.left = (int) (((float) width) * DetailedLighterFragment.FULL_BOUNDS.left);
                float top = (float) height;
                full_area.top = (int) (DetailedLighterFragment.FULL_BOUNDS.top * top);
                full_area.right = (int) (((float) width) * DetailedLighterFragment.FULL_BOUNDS.right);
                full_area.bottom = (int) (DetailedLighterFragment.FULL_BOUNDS.bottom * top);

                RelativeLayout.LayoutParams priceTextParams = (RelativeLayout.LayoutParams) fragment.priceText.getLayoutParams();
                // Width and height come from the rectangle, and the position comes from the left
                // and top margins.
                priceTextParams.width = full_area.width();
                priceTextParams.height = full_area.height();
                priceTextParams.leftMargin = full_area.left;
                priceTextParams.topMargin = full_area.top;
                fragment.priceText.setLayoutParams(priceTextParams);

                // SMALL_BOUNDS is scaled the same way to place the gem count text.
                Rect small_area = new Rect();
                small_area.left = (int) (((float) width) * DetailedLighterFragment.SMALL_BOUNDS.left);
                small_area.top = (int) (((float) height) * DetailedLighterFragment.SMALL_BOUNDS.top);
                small_area.right = (int) (((float) width) * DetailedLighterFragment.SMALL_BOUNDS.right);
                small_area.bottom = (int) (DetailedLighterFragment.SMALL_BOUNDS.bottom * top);

                RelativeLayout.LayoutParams gemsCountParams = (RelativeLayout.LayoutParams) fragment.gemsCountText.getLayoutParams();
                gemsCountParams.width = small_area.width();
                gemsCountParams.height = small_area.height();
                gemsCountParams.leftMargin = small_area.left;
                gemsCountParams.topMargin = small_area.top;
                fragment.gemsCountText.setLayoutParams(gemsCountParams);
                return;
            }
            case 2: {
                SpinTheWheelFragment fragment2 = (SpinTheWheelFragment) this.target;
                fragment2.countdownView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Rect rect = new Rect();
                // The visible rect gives the countdown's top in screen coordinates, which is
                // compared with the display height from the system resources.
                fragment2.countdownView.getGlobalVisibleRect(rect);
                int activityHeight = fragment2.countdownView.getMeasuredHeight();
                int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                int rectTop = rect.top;
                // The wheel shrinks only when the countdown's bottom would pass the screen's
                // bottom; otherwise the layout is left alone.
                if (rectTop + activityHeight > screenHeight) {
                    int wheelViewHeight = fragment2.wheelView.getMeasuredHeight();
                    int wheelViewWidth = fragment2.wheelView.getMeasuredWidth();
                    // The overflow is taken off the wheel's height, the width is scaled by the
                    // same ratio, and half of the lost width goes to each side. For a 600x600
                    // wheel with 100 px of overflow, the width becomes 500, so 50 is added per
                    // side.
                    int marginToAddToEachSide = (wheelViewWidth - (int) ((float) wheelViewWidth / wheelViewHeight
                            * (wheelViewHeight - (rectTop + activityHeight - screenHeight)))) / 2;
                    LinearLayout.LayoutParams wheelViewParams = (LinearLayout.LayoutParams) fragment2.wheelView.getLayoutParams();
                    // The margins are added to the existing ones and applied by requestLayout. The
                    // branch has already unregistered, so the shrink happens only once.
                    wheelViewParams.leftMargin = wheelViewParams.leftMargin + marginToAddToEachSide;
                    wheelViewParams.rightMargin = wheelViewParams.rightMargin + marginToAddToEachSide;
                    fragment2.wheelView.requestLayout();
                }
                return;
            }
            case 3: {
                CascadingPopup menuPopupHelper = (CascadingPopup) this.target;
                // Acts only on a non-modal cascade with at least one open menu; the modal flag is
                // read from the first menu.
                if (menuPopupHelper.isShowing() && menuPopupHelper.menus.size() > 0 && !((MenuEntry) menuPopupHelper.menus.get(0)).popupWindow.modal) {
                    View view = menuPopupHelper.anchorView;
                    // A missing or hidden anchor dismisses the whole cascade; otherwise show is
                    // called again on each menu's window, in list order.
                    if (view == null || !view.isShown()) {
                        menuPopupHelper.dismiss();
                        return;
                    }
                    ArrayList menus = menuPopupHelper.menus;
                    int size = menus.size();
                    for (int i = 0; i < size; i++) {
                        ((MenuEntry) menus.get(i)).popupWindow.show();
                    }
                    return;
                }
                return;
            }
            case 4: {
                StandardPopup standardPopup = (StandardPopup) this.target;
                // Follows the same rule as branch 3, for one popup window.
                if (standardPopup.isShowing() && !standardPopup.popupWindow.modal) {
                    View view = standardPopup.anchorView;
                    if (view == null || !view.isShown()) {
                        standardPopup.dismiss();
                        return;
                    } else {
                        standardPopup.popupWindow.show();
                        return;
                    }
                } else {
                    return;
                }
            }
            case 5: {
                PopupSpinner spinnerAppCompat = (PopupSpinner) this.target;
                // The popup is shown only if it is not already showing, using the spinner's text
                // direction and alignment.
                if (!spinnerAppCompat.getInternalPopup().isShowing()) {
                    int textDirection = TextLayoutCompat.getTextDirection(spinnerAppCompat);
                    int textAlignment = TextLayoutCompat.getTextAlignment(spinnerAppCompat);
                    spinnerAppCompat.popup.show(textDirection, textAlignment);
                }
                ViewTreeObserver vto = spinnerAppCompat.getViewTreeObserver();
                // With a null observer, the listener stays registered.
                if (vto != null) {
                    ObserverCompat.removeListener(vto, this);
                    return;
                }
                return;
            }
            case 6: {
                DropdownPopup menuPopupWindow = (DropdownPopup) this.target;
                View iconView2 = menuPopupWindow.anchorView;
                menuPopupWindow.getClass();
                WeakHashMap weakHashMap = ViewCompatState.viewMap;
                // The popup stays only while its anchor is attached and has a non-empty visible
                // area, which is written into visibleRect; its width is recomputed before it is
                // shown.
                if (ViewAttach.isAttachedToWindow(iconView2) && iconView2.getGlobalVisibleRect(menuPopupWindow.visibleRect)) {
                    menuPopupWindow.computeContentWidth();
                    menuPopupWindow.show();
                    return;
                } else {
                    menuPopupWindow.dismiss();
                    return;
                }
            }
            default: {
                NavigationView navigationView = (NavigationView) this.target;
                int[] location = navigationView.l;
                navigationView.getLocationOnScreen(location);
                // The view counts as at the top only when its screen y is exactly 0.
                boolean onTop = location[1] == 0;
                MenuPresenter drawerHelper = navigationView.i;
                // Padding changes only when the top state flips, so setPadding is not called on
                // every layout pass.
                if (drawerHelper.atTop != onTop) {
                    drawerHelper.atTop = onTop;
                    // The top padding applies only with no header child while at the top;
                    // otherwise it is 0.
                    int top2 = (drawerHelper.headerContainer.getChildCount() > 0 || !drawerHelper.atTop) ? 0 : drawerHelper.topPadding;
                    View menuView = drawerHelper.menuView;
                    menuView.setPadding(0, top2, 0, menuView.getPaddingBottom());
                }
                navigationView.setDrawTopInsetForeground(onTop && navigationView.o);
                int left = location[0];
                // The left inset is drawn when the view's left edge, or its right edge, sits at
                // screen x 0.
                navigationView.setDrawLeftInsetForeground(left == 0 || navigationView.getWidth() + left == 0);
                Context ctx = navigationView.getContext();
                Activity act;
                // walk the context wrappers until an activity is found
                while (true) {
                    // Every Activity is a ContextWrapper, so the wrapper test comes first; a
                    // context that is not a wrapper ends the walk with null.
                    if (!(ctx instanceof ContextWrapper)) {
                        act = null;
                        break;
                    }
                    if (ctx instanceof Activity) {
                        act = (Activity) ctx;
                        break;
                    }
                    ctx = ((ContextWrapper) ctx).getBaseContext();
                }
                if (act != null) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    int metricsMode = ScreenMetrics.mode;
                    WindowManager windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
                    Rect bounds;
                    // API 30 and above read the current window bounds. Older versions use the
                    // display's real size, with the rect anchored at 0,0.
                    if (sdkInt >= 30) {
                        bounds = windowManager.getCurrentWindowMetrics().getBounds();
                    } else {
                        Display defaultDisplay = windowManager.getDefaultDisplay();
                        Point point = new Point();
                        defaultDisplay.getRealSize(point);
                        bounds = new Rect();
                        bounds.right = point.x;
                        bounds.bottom = point.y;
                    }
                    // The view is at the bottom when screen height minus view height equals its y.
                    // The bottom inset also needs a navigation bar colour that is not fully
                    // transparent.
                    boolean onBottom = bounds.height() - navigationView.getHeight() == location[1];
                    boolean navigationBarVisible = Color.alpha(act.getWindow().getNavigationBarColor()) != 0;
                    navigationView.setDrawBottomInsetForeground(onBottom && navigationBarVisible && navigationView.p);
                    // The right inset is drawn when the view starts at the right screen edge or
                    // ends exactly on it.
                    navigationView.setDrawRightInsetForeground(bounds.width() == location[0]
                            || bounds.width() - navigationView.getWidth() == location[0]);
                }
                return;
            }
        }
    }
}
