/*
 * Shows one section's lighter themes in a horizontal, snapping carousel and drives what happens
 * when the user opens one. onViewCreated picks the theme list from the section argument, sizes the
 * cards from the screen and selects the starting position. selectItem then refreshes the lock
 * icon, the cost badge and the heart and count for that theme. Opening a theme goes through
 * modifyLighterTheme, which either routes a paid theme to a gem dialog or, for a free or bought
 * theme, downloads it if needed. It then walks checkCameraPermission, checkBlowPermission and
 * openLighter before launching LighterActivity. Host messages arrive through onResult while the
 * fragment is attached.
 */
package com.selvaren.lightersimulatorwithconcertmode.fragments;

import messages.MessageProgressDialog;

import runnables.ScrollRunnable;

import app.flame.AppUtils;
import app.flame.IndexCallback;
import app.flame.LayoutListener;

import app.lighter.list.ThumbnailAdapter;

import prefs.AppPreferences;

import app.billing.TaggedHolder;

import app.callbacks.ButtonClickListener;
import app.callbacks.DialogClickListener;
import app.callbacks.LighterTouchListener;
import app.callbacks.RemoveAnimationListener;
import app.callbacks.SnapScroller;

import app.listeners.FragmentCallback;
import app.listeners.HostActivity;
import app.listeners.ItemClickCallback;

import themes.LighterTheme;
import themes.ThemeManager;

import permissions.PermissionHelper;

import compat.PermissionChecker;

import views.ViewScheduler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import com.selvaren.lightersimulatorwithconcertmode.CarouselLayoutManager;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;
import com.selvaren.lightersimulatorwithconcertmode.activities.MainActivity;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import com.selvaren.lightersimulatorwithconcertmode.R;

public class DetailedLighterFragment extends Fragment implements ItemClickCallback, IndexCallback, FragmentCallback {
    public static final RectF FULL_BOUNDS = new RectF(0.465f, 0.26f, 0.925f, 0.785f);
    public static final RectF SMALL_BOUNDS = new RectF(0.51f, 0.26f, 0.85f, 0.785f);
    public AlertDialog gemsDialog;
    /**
     * Price of the theme last routed to a gem dialog. modifyLighterTheme sets it before
     * showDialog(3) or showDialog(4), so both dialogs format the same number.
     */
    public int gemsCost;
    public RelativeLayout gemsBadge;
    public TextView gemsCountText;
    public TextView gemsLabel;
    public ImageView lockIcon;
    public AlertDialog notEnoughGemsDialog;
    public ThumbnailAdapter lighterAdapter;
    public LinearSnapHelper snapHelper;
    public RecyclerView carouselView;
    public CarouselLayoutManager carouselLayoutManager;
    public PermissionHelper permissionHelper;
    /**
     * Stays -1 until the first selectItem call. onResult and openLighter index lighters with it
     * directly, while modifyLighterTheme first checks it with hasValidSelection.
     */
    public int selectedIndex = -1;
    public boolean pendingSelect = false;
    public TextView priceText;
    public ImageView flameImage;
    public int itemWidth;
    public int itemHeight;
    public int itemMargin;
    public int edgeMargin;
    /**
     * Set by modifyLighterTheme and read later by openLighter, once any permission dialogs or
     * requests have finished, so the caller's choice carries across those steps.
     */
    public boolean editMode;
    /**
     * When false, openLighter skips the rating prompt. checkCameraPermission clears it whenever it
     * shows the permission dialog.
     */
    public boolean rateCheckPending;
    public ThemeManager repository;
    public AppPreferences preferences;
    public AlertDialog rateDialog;
    public MessageProgressDialog messageBar;
    /**
     * The ThemeManager list for the current section, assigned by reference rather than copied, and
     * also handed to the adapter.
     */
    public ArrayList lighters;
    public AlertDialog purchaseDialog;
    public AlertDialog unlockDialog;
    /**
     * Chooses both the action bar title and the theme list in onViewCreated: 0 all, 1 favourites,
     * 2 custom.
     */
    public int section = 0;
    public boolean animating = false;
    /**
     * When true, every theme counts as free. updateGemsBadge hides the badge and
     * modifyLighterTheme skips the gem check. Message 2 in onResult replaces the value.
     */
    public boolean maxLightersReached;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detailed_lighter, container, false);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        this.preferences = AppPreferences.getInstance(getContext());
        this.permissionHelper = new PermissionHelper(getActivity(), this.preferences);
        this.permissionHelper.third = this;
        this.repository = ThemeManager.getInstance(getContext());
        // Only a stored value of exactly 256 sets the flag. A missing key reads as 0, so the flag
        // then starts false.
        this.maxLightersReached = AppPreferences.getInstance(getContext()).preferences.getInt("lightersimulator.maxlighters", 0) == 256;
        this.flameImage = (ImageView) rootView.findViewById(R.id.favoriteIcon);
        this.priceText = (TextView) rootView.findViewById(R.id.favoriteCount);
        this.carouselView = (RecyclerView) rootView.findViewById(R.id.carousel);
        this.gemsBadge = (RelativeLayout) rootView.findViewById(R.id.detailGemsBadge);
        this.gemsCountText = (TextView) rootView.findViewById(R.id.gemsCount);
        this.lockIcon = (ImageView) rootView.findViewById(R.id.lockIcon);
        this.gemsLabel = (TextView) rootView.findViewById(R.id.detailGemsLabel);
        ImageView trophyIcon = (ImageView) rootView.findViewById(R.id.detailGemsIcon);
        // Every button shares ButtonClickListener with its own integer code: 3, 4, 5, 0 and 1
        // here, and 2 for the gems badge at the end of this method.
        rootView.findViewById(R.id.detailFavoriteButton).setOnClickListener(new ButtonClickListener(this, 3));
        rootView.findViewById(R.id.detailLightButton).setOnClickListener(new ButtonClickListener(this, 4));
        rootView.findViewById(R.id.detailEditButton).setOnClickListener(new ButtonClickListener(this, 5));
        rootView.findViewById(R.id.lockIcon).setOnClickListener(new ButtonClickListener(this, 0));
        rootView.findViewById(R.id.shareButton).setOnClickListener(new ButtonClickListener(this, 1));
        this.carouselLayoutManager = new CarouselLayoutManager(0);
        this.carouselLayoutManager.shrinkRange = 1.5f;
        this.carouselLayoutManager.shrinkAmount = 0.5f;
        this.carouselLayoutManager.fragment = this;
        this.carouselView.setLayoutManager(this.carouselLayoutManager);
        this.carouselView.setHasFixedSize(true);
        // With no item animator, adapter changes such as notifyItemChanged in onResult take effect
        // without the default change animation. Removal is animated by hand in animateRemove.
        this.carouselView.setItemAnimator(null);
        this.carouselView.setItemViewCacheSize(4);
        this.carouselView.mOnItemTouchListeners.add(new LighterTouchListener(this));
        int initialPosition = 0;
        Bundle args = this.g;
        if (args != null) {
            if (args.containsKey("lighterPosition")) {
                initialPosition = args.getInt("lighterPosition");
            }
            if (args.containsKey("section")) {
                this.section = args.getInt("section");
            }
            // Clearing the bundle means both keys are read only once. A later onViewCreated finds
            // neither key, so it starts at position 0 and keeps whatever section the field already
            // holds.
            args.clear();
        }
        ActionBar actionBar = S().getSupportActionBar();
        if (actionBar != null) {
            // The section picks the ThemeManager list that this fragment later indexes with
            // selectedIndex, as well as the title.
            switch (this.section) {
                case 0:
                    actionBar.setTitle(getString(R.string.tab_all));
                    this.lighters = this.repository.allThemes;
                    break;
                case 1:
                    actionBar.setTitle(getString(R.string.tab_favorites));
                    this.lighters = this.repository.favoriteThemes;
                    break;
                case 2:
                    actionBar.setTitle(getString(R.string.tab_custom));
                    this.lighters = this.repository.customThemes;
                    break;
            }
        }
        // Item size follows the screen width, a bit wider on tall screens
        Point screenSize = AppUtils.getScreenSize(getContext());
        float aspectRatio = (float) screenSize.y / screenSize.x;
        // 1.7777778 is 16:9. Example for a 1080x2340 screen: the ratio is about 2.17, so the
        // factor is 0.65. That gives itemWidth 702, itemHeight 975 (702 × 1.39 = 975.78,
        // truncated), itemMargin (1080 − 702) / 2 = 189, scaledMargin 113 and edgeMargin (189 −
        // 113) / 2 = 38.
        float widthRatio = aspectRatio > 1.7777778f ? 0.65f : 0.6f;
        this.itemWidth = (int) (screenSize.x * widthRatio);
        this.itemHeight = (int) (this.itemWidth * 1.39f);
        // Half of the leftover width, so a card of itemWidth sits centred with this margin on each
        // side.
        this.itemMargin = (screenSize.x - this.itemWidth) / 2;
        int scaledMargin = (int) (this.itemMargin * 0.6f);
        this.edgeMargin = (this.itemMargin - scaledMargin) / 2;
        ((LinearLayout.LayoutParams) this.carouselView.getLayoutParams()).height = this.itemHeight;
        this.lighterAdapter = new ThumbnailAdapter(getContext(), this.lighters, this, this.edgeMargin, this.itemMargin, this.itemWidth, this.itemHeight);
        this.carouselView.setAdapter(this.lighterAdapter);
        this.snapHelper = new LinearSnapHelper();
        this.snapHelper.attachToRecyclerView(this.carouselView);
        // Position 0 needs no scroll. The immediate scrollToPosition places the list, and a
        // ScrollRunnable carrying the same position and code 2 is handed to ViewScheduler with the
        // view.
        if (initialPosition > 0 && initialPosition < this.lighters.size()) {
            this.carouselView.scrollToPosition(initialPosition);
            ViewScheduler.schedule(this.carouselView, new ScrollRunnable(this, initialPosition, 2));
        }
        // Forces selectItem to refresh the freshly inflated views even when selectedIndex already
        // equals initialPosition.
        this.pendingSelect = true;
        selectItem(initialPosition);
        // Shown by modifyLighterTheme while a theme that isn't ready is downloaded.
        this.messageBar = new MessageProgressDialog(getContext(), getString(R.string.loading), 0);
        LinearLayout counterRow = (LinearLayout) rootView.findViewById(R.id.detailCounterRow);
        Point screen = AppUtils.getScreenSize(getContext());
        LinearLayout.LayoutParams counterParams = (LinearLayout.LayoutParams) counterRow.getLayoutParams();
        // The side margins are 5.2% of the screen width, for example 56 px on each side of a 1080
        // px screen.
        counterParams.leftMargin = (int) (screen.x * 0.052f);
        counterParams.rightMargin = counterParams.leftMargin;
        counterRow.setLayoutParams(counterParams);
        this.flameImage.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 1));
        this.gemsBadge.setOnClickListener(new ButtonClickListener(this, 2));
    }

    @Override
    public final void onAttach(Context context) {
        // Adds this fragment to the host's listeners so onResult receives messages. onDetach()
        // removes it again, and the two must stay paired.
        super.onAttach(context);
        HostActivity host = (HostActivity) getActivity();
        if (host != null) {
            ((MainActivity) host).listeners.add(this);
        }
    }

    @Override
    public final void onDetach() {
        this.G = true;
        HostActivity host = (HostActivity) getActivity();
        if (host != null) {
            ((MainActivity) host).listeners.remove(this);
        }
    }

    /**
     * Forwards every permission result to the helper. Results that arrive before onViewCreated has
     * created the helper are dropped.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.permissionHelper != null) {
            this.permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onResult(int message, Serializable data) {
        switch (message) {
            // Message 2 carries a Boolean that replaces maxLightersReached, and any other payload
            // is ignored. The badge is recomputed for the current selection with the same rule as
            // selectItem: custom or bought themes cost 0, and any other theme costs its price.
            case 2:
                if (data instanceof Boolean) {
                    this.maxLightersReached = ((Boolean) data).booleanValue();
                    if (this.lighters != null) {
                        LighterTheme item = (LighterTheme) this.lighters.get(this.selectedIndex);
                        updateGemsBadge(item.isCustomTheme() ? 0 : item.wasBought ? 0 : item.cost);
                    }
                }
                return;
            // Message 9 rebinds only the selected card. The download started in modifyLighterTheme
            // is given a TaggedHolder with the same code 9.
            case 9:
                this.lighterAdapter.notifyItemChanged(this.selectedIndex);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSettingsRequested(int message) {
    }

    @Override
    public final void onItemClick(View view, int position, LighterTheme item) {
        // Tapping the card that is already selected opens it, with editMode true and a rating
        // check. Tapping any other card starts a smooth scroll to it and does not change
        // selectedIndex here.
        if (position == this.selectedIndex) {
            modifyLighterTheme(true, true);
            return;
        }
        LinearSmoothScroller smoothScroller = new SnapScroller(getContext(), 0);
        smoothScroller.mTargetPosition = position;
        this.carouselLayoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * False for the initial -1 and for any index at or past the adapter's item count; for example,
     * with 5 items an index of 5 fails. The check uses the adapter's items, not lighters.
     */
    public final boolean hasValidSelection() {
        return this.selectedIndex >= 0 && this.selectedIndex < this.lighterAdapter.items.size();
    }

    /**
     * From API 23 on, this step is skipped and the flow goes straight to the blow check. Below
     * that, permission dialog type 1 appears only when backlight is on (the default is true) and
     * the camera is not granted. Clearing rateCheckPending at that point means any openLighter
     * that follows skips the rating prompt.
     */
    public final void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkBlowPermission();
            return;
        }
        boolean backlightEnabled = this.preferences.preferences.getBoolean("lightersimulator.backLight", true);
        boolean cameraGranted = PermissionChecker.checkPermission(getContext(), "android.permission.CAMERA") == 0;
        if (!backlightEnabled || cameraGranted) {
            checkBlowPermission();
        } else {
            this.rateCheckPending = false;
            showDialog(1);
        }
    }

    /**
     * When blowing is enabled (it is off by default), the helper requests permission with code 4
     * and this fragment is passed as the callback. Otherwise the lighter opens at once.
     */
    public final void checkBlowPermission() {
        if (this.preferences.preferences.getBoolean("lightersimulator.blowEnable", false)) {
            this.permissionHelper.request(4, this);
        } else {
            openLighter();
        }
    }

    @Override
    public final void onRetry(int message) {
        switch (message) {
            // Message 3 continues past the camera step. The backlight preference is written true
            // only if it was never stored, which keeps an explicit earlier choice, and then the
            // blow step runs.
            case 3:
                if (!this.preferences.preferences.contains("lightersimulator.backLight")) {
                    this.preferences.putBoolean("lightersimulator.backLight", true);
                }
                checkBlowPermission();
                break;
            // Message 4 finishes the blow step by opening the lighter.
            case 4:
                openLighter();
                break;
        }
    }

    @Override
    public final void onChoice(int message) {
        // Each branch turns the declined feature off before moving on. Later calls then pass the
        // camera check or skip the blow request without asking again.
        switch (message) {
            case 3:
                this.preferences.putBoolean("lightersimulator.backLight", false);
                checkBlowPermission();
                break;
            case 4:
                this.preferences.putBoolean("lightersimulator.blowEnable", false);
                openLighter();
                break;
        }
    }

    public final void openLighter() {
        // Ask for a rating at most once a day until the app has been rated
        if (this.rateCheckPending) {
            long rateTime = this.preferences.preferences.getLong("lightersimulator.Lighter..appRatedTime", -1L);
            // The first qualifying call only stores 0 and opens the lighter normally. On the next
            // call, now − 0 exceeds 86,400,000 ms (24 hours), so the prompt shows, the current
            // time is stored and nothing launches. The prompt stops for good once the rated flag
            // is true.
            if (rateTime == -1) {
                this.preferences.putLong("lightersimulator.Lighter..appRatedTime", 0L);
            } else if (!this.preferences.preferences.getBoolean("lightersimulator.rated", false) && System.currentTimeMillis() - rateTime > 86400000) {
                this.preferences.putLong("lightersimulator.Lighter..appRatedTime", System.currentTimeMillis());
                showDialog(0);
                return;
            }
        }
        // Indexes lighters directly and relies on the selection that modifyLighterTheme already
        // checked.
        LighterTheme selected = (LighterTheme) this.lighters.get(this.selectedIndex);
        if (this.getActivity() == null) {
            return;
        }
        // When editMode is true, the intent carries only the lighter id and uses request code
        // 4353. Otherwise it also sets EDIT_MODE true and uses 4354. Both are started on the
        // activity, so their results go to the activity.
        if (this.editMode) {
            Intent launchIntent = new Intent(this.getActivity(), LighterActivity.class);
            launchIntent.putExtra("EXTRA_LIGHTER_INDEX", selected.lighterID);
            this.getActivity().startActivityForResult(launchIntent, 4353);
        } else {
            Intent launchIntent2 = new Intent(this.getActivity(), LighterActivity.class);
            launchIntent2.putExtra("EDIT_MODE", true);
            launchIntent2.putExtra("EXTRA_LIGHTER_INDEX", selected.lighterID);
            this.getActivity().startActivityForResult(launchIntent2, 4354);
        }
        this.getActivity().overridePendingTransition(2130771981, 2130771983);
    }

    /**
     * Gate for opening the selected theme, which does nothing without a valid selection, though
     * both flags are still stored. A free or bought theme, or any theme once the max flag is set,
     * goes into the permission chain when it is ready, or else shows the loading bar and starts a
     * download. Any other theme shows dialog 4 when the stored gems (default 50) cover its cost,
     * else dialog 3. For example, cost 80 with 50 gems shows dialog 3.
     */
    public final void modifyLighterTheme(boolean editMode, boolean triggerRateCheck) {
        this.rateCheckPending = triggerRateCheck;
        this.editMode = editMode;
        if (hasValidSelection()) {
            LighterTheme selected = (LighterTheme) this.lighters.get(this.selectedIndex);
            if (selected.cost <= 0 || selected.wasBought || this.maxLightersReached) {
                if (this.repository.isThemeReady(selected.lighterID)) {
                    checkCameraPermission();
                    return;
                } else {
                    this.messageBar.show();
                    this.repository.downloadTheme(selected.lighterID, new TaggedHolder(this, 9));
                    return;
                }
            }
            this.gemsCost = selected.cost;
            int gems = this.preferences.preferences.getInt("lightersimulator.gemsAmount", 50);
            if (gems >= selected.cost) {
                showDialog(4);
            } else {
                showDialog(3);
            }
        }
    }

    /**
     * Each dialog is built once, cached in its field and reused later. Types 3 and 4 refresh their
     * message on every call because the cost and the gem count can change. Each button gets a
     * distinct DialogClickListener code from 0 to 6, and the cancel buttons have no listener. A
     * dialog already on screen is not shown again, and unknown types do nothing.
     */
    public final void showDialog(int type) {
        Dialog target = null;
        switch (type) {
            case 0:
                if (this.rateDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
                    LayoutInflater inflater = LayoutInflater.from(this.getContext());
                    View dialogView = inflater.inflate(R.layout.rate_dialog, null);
                    TextView titleView = (TextView) dialogView.findViewById(R.id.rateText);
                    titleView.setText(this.getString(R.string.rate_message));
                    builder.setTitle(R.string.rate_title);
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setView(dialogView);
                    builder.setPositiveButton(R.string.rate_now, new DialogClickListener(this, 2));
                    builder.setNegativeButton(R.string.rate_later, new DialogClickListener(this, 3));
                    this.rateDialog = builder.create();
                }
                target = this.rateDialog;
                break;
            case 1:
                if (this.unlockDialog == null) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this.getContext());
                    builder2.setTitle(R.string.permission_title);
                    builder2.setIcon(R.mipmap.ic_launcher);
                    builder2.setMessage(Html.fromHtml(getString(R.string.permission_message)));
                    builder2.setPositiveButton(R.string.permission_allow, new DialogClickListener(this, 0));
                    builder2.setNegativeButton(R.string.permission_deny, new DialogClickListener(this, 1));
                    this.unlockDialog = builder2.create();
                }
                target = this.unlockDialog;
                break;
            case 2:
                if (this.purchaseDialog == null) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(this.getContext());
                    builder3.setTitle(R.string.delete_title);
                    builder3.setIcon(R.mipmap.ic_launcher);
                    builder3.setMessage(R.string.delete_message);
                    builder3.setPositiveButton(R.string.delete_confirm, new DialogClickListener(this, 4));
                    builder3.setNegativeButton(R.string.delete_cancel, null);
                    this.purchaseDialog = builder3.create();
                }
                target = this.purchaseDialog;
                break;
            case 3:
                if (this.gemsDialog == null) {
                    AlertDialog.Builder builder4 = new AlertDialog.Builder(this.getContext());
                    builder4.setTitle(R.string.not_enough_gems_title);
                    builder4.setIcon(R.mipmap.ic_launcher);
                    builder4.setPositiveButton(R.string.gems_store, new DialogClickListener(this, 5));
                    builder4.setNegativeButton(R.string.gems_cancel, null);
                    this.gemsDialog = builder4.create();
                }
                // A positive balance gets the message with cost and balance, for example cost 80
                // and 30 gems. Zero or a negative balance gets the plain no-gems text.
                int gems = this.preferences.preferences.getInt("lightersimulator.gemsAmount", 50);
                if (gems > 0) {
                    this.gemsDialog.setMessage(String.format(this.getString(R.string.not_enough_gems_message), Integer.valueOf(this.gemsCost), Integer.valueOf(gems)));
                } else {
                    this.gemsDialog.setMessage(this.getString(R.string.no_gems_message));
                }
                target = this.gemsDialog;
                break;
            case 4:
                // The dialog is built with the current cost. On reuse, only its message is
                // replaced.
                if (this.notEnoughGemsDialog == null) {
                    AlertDialog.Builder builder5 = new AlertDialog.Builder(this.getContext());
                    builder5.setMessage(String.format(this.getString(R.string.unlock_message), Integer.valueOf(this.gemsCost)));
                    builder5.setPositiveButton(R.string.unlock_confirm, new DialogClickListener(this, 6));
                    builder5.setNegativeButton(R.string.unlock_cancel, null);
                    this.notEnoughGemsDialog = builder5.create();
                } else {
                    this.notEnoughGemsDialog.setMessage(String.format(this.getString(R.string.unlock_message), Integer.valueOf(this.gemsCost)));
                }
                target = this.notEnoughGemsDialog;
                break;
        }
        if (target != null && !target.isShowing()) {
            target.show();
        }
    }

    /**
     * Returns early when the position is unchanged, unless pendingSelect is set. A custom theme
     * shows the lock icon, hides the badge and hides the count. Any other theme hides the lock,
     * shows the count and shows a badge for an unbought cost. updatePrice runs in both cases, so
     * the heart image updates even while the count is hidden. The position must be a valid index
     * into lighters.
     */
    public final void selectItem(int position) {
        if (this.selectedIndex == position && !this.pendingSelect) {
            return;
        }
        this.pendingSelect = false;
        this.selectedIndex = position;
        LighterTheme theme = (LighterTheme) this.lighters.get(position);
        if (theme.isCustomTheme()) {
            this.lockIcon.setVisibility(View.VISIBLE);
            updateGemsBadge(0);
            this.priceText.setVisibility(View.INVISIBLE);
        } else {
            this.lockIcon.setVisibility(View.INVISIBLE);
            updateGemsBadge(theme.wasBought ? 0 : theme.cost);
            this.priceText.setVisibility(View.VISIBLE);
        }
        updatePrice(theme);
    }

    public final void updatePrice(LighterTheme theme) {
        // The heart image reflects the favourite flag, and the text below shows the theme's
        // favourite count.
        this.flameImage.setImageResource(theme.favorite ? R.drawable.heart_on : R.drawable.heart_off);
        TextView textView = this.priceText;
        // The hundredths are truncated, not rounded. Examples: 999999 is shown as is; 1050000 has
        // hundredths 5, padded to 1.05M; 1000000 becomes 1.00M; 2345678 becomes 2.34M; 123456789
        // drops the decimals to 123M.
        long count = theme.favCount;
        // Counts from a million on are shown in millions, with two decimals below a hundred million
        String text = count < 1000000 ? String.valueOf(count) : count >= 100000000 ? String.format(Locale.getDefault(), "%dM", count / 1000000) : (count % 1000000) / 10000 < 10 ? String.format(Locale.getDefault(), "%d.0%dM", count / 1000000, (count % 1000000) / 10000) : String.format(Locale.getDefault(), "%d.%dM", count / 1000000, (count % 1000000) / 10000);
        textView.setText(text);
    }

    public final void updateGemsBadge(int cost) {
        // The badge shows only for a positive cost while the max flag is off. Otherwise it is
        // hidden but keeps its space as INVISIBLE, and the label switches to the free text.
        if (cost > 0 && !this.maxLightersReached) {
            this.gemsCountText.setText(String.valueOf(cost));
            this.gemsBadge.setVisibility(View.VISIBLE);
            this.gemsLabel.setText(R.string.detail_label_cost);
        } else {
            this.gemsBadge.setVisibility(View.INVISIBLE);
            this.gemsLabel.setText(R.string.detail_label_free);
        }
    }

    /**
     * Moves vh onto next's current position and scale. Because getX includes translation, the
     * target adds vh's current translation back in. Example: vh has left 400 and translation 20,
     * so x is 420, and next is at x 100. The target translation is 100 − 420 + 20 = −300, which
     * lands vh at x 100.
     */
    public static ObjectAnimator createSlideAnimator(RecyclerView.ViewHolder vh, RecyclerView.ViewHolder next) {
        float currentX = vh.itemView.getTranslationX();
        PropertyValuesHolder slideX = PropertyValuesHolder.ofFloat("translationX", next.itemView.getX() - vh.itemView.getX() + currentX);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", next.itemView.getScaleX());
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", next.itemView.getScaleY());
        return ObjectAnimator.ofPropertyValuesHolder(vh.itemView, slideX, scaleX, scaleY);
    }

    /**
     * Acts only when the card at this position has a view holder, and otherwise does nothing. The
     * card fades out while rising by its own height. Up to two neighbours each slide and scale
     * into the place of the one ahead of them. After the 300 ms set, RemoveAnimationListener
     * receives the animate flag, the theme and the holder.
     */
    public final void animateRemove(final int position, final LighterTheme theme, final boolean animate) {
        RecyclerView.ViewHolder vh;
        ObjectAnimator slideAnimator1 = null;
        ObjectAnimator slideAnimator2 = null;
        if ((vh = this.carouselView.findViewHolderForAdapterPosition(position)) != null) {
            this.flameImage.setImageResource(R.drawable.heart_off);
            PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY", -vh.itemView.getHeight());
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f);
            ObjectAnimator fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(vh.itemView, alpha, translateY);
            // Neighbours slide into the freed place: from the left for the last item, otherwise from the right
            if (position == this.lighterAdapter.items.size() - 1) {
                if (position - 1 >= 0) {
                    RecyclerView.ViewHolder previousView = this.carouselView.findViewHolderForAdapterPosition(position - 1);
                    if (previousView != null) {
                        slideAnimator1 = createSlideAnimator(previousView, vh);
                        if (position - 2 >= 0) {
                            RecyclerView.ViewHolder prevPrevView = this.carouselView.findViewHolderForAdapterPosition(position - 2);
                            if (prevPrevView != null) {
                                slideAnimator2 = createSlideAnimator(prevPrevView, previousView);
                            }
                        }
                    }
                }
            } else if (position + 1 < this.lighterAdapter.items.size()) {
                RecyclerView.ViewHolder nextView = this.carouselView.findViewHolderForAdapterPosition(position + 1);
                if (nextView != null) {
                    slideAnimator1 = createSlideAnimator(nextView, vh);
                    if (position + 2 < this.lighterAdapter.items.size()) {
                        RecyclerView.ViewHolder nextNextView = this.carouselView.findViewHolderForAdapterPosition(position + 2);
                        if (nextNextView != null) {
                            slideAnimator2 = createSlideAnimator(nextNextView, nextView);
                        }
                    }
                }
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300L);
            // The set holds one to three animators, depending on which neighbours had holders. A
            // neighbour without a holder is simply not animated.
            if (slideAnimator1 == null) {
                animatorSet.playTogether(fadeAnimator);
            } else if (slideAnimator2 != null) {
                animatorSet.playTogether(fadeAnimator, slideAnimator1, slideAnimator2);
            } else {
                animatorSet.playTogether(fadeAnimator, slideAnimator1);
            }
            animatorSet.addListener(new RemoveAnimationListener(this, animate, theme, vh));
            this.animating = true;
            animatorSet.start();
        }
    }
}
