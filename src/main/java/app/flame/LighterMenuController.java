/*
 * Drives the lighter customization menu. It wires the tab, section and action rows to
 * PurchaseClickListener instances keyed by small integer codes, loads slide animations for the
 * flame list and the middle and bottom panels, and owns the color picker dialog. Two LighterTheme
 * objects are kept: flameSettings is the live theme edited in place, and draftSettings is a
 * snapshot used to revert the flame index or copy all fields back. tabMode, selectedSection,
 * sliderMode and the three hidden flags are shared UI state. After they change, the update methods
 * and animateSections bring the views in line. Selecting a locked flame style fades in the info
 * and gems panels, and other selections fade them out.
 */
package app.flame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvaren.lightersimulatorwithconcertmode.R;
import com.selvaren.lightersimulatorwithconcertmode.activities.LighterActivity;

import prefs.AppPreferences;
import tasks.TaskQueue;
import app.animation.SwitchAnimatorListener;
import app.billing.BillingController;
import app.callbacks.SettingsSeekBarListener;
import app.lighter.HideTimerTask;
import app.lighter.list.IconPickerAdapter;
import app.widget.ColorPaletteView;
import themes.LighterTheme;

import java.util.Locale;
import java.util.Timer;

/**
 * Implements DialogInterface.OnClickListener so both buttons of colorDialog call back into onClick
 * at the end of this class.
 */
public final class LighterMenuController implements DialogInterface.OnClickListener {

    public final LighterActivity activity;
    /**
     * The caller's theme object. Flame selection, Bundle restore, copyDraftToSettings and the
     * color dialog all write into it directly.
     */
    public final LighterTheme flameSettings;
    public AlertDialog confirmDialog;
    public final BillingController flameGrid;
    /**
     * A value of -1 means no section is chosen. When tab 0 or 1 is open, animateSections uses it
     * to choose between showing the middle panel and showing the bottom panel.
     */
    public int selectedSection;
    public final View sectionViewA;
    public final LinearLayout sectionRowA;
    /**
     * A value of -1 means no tab is open. Values 0, 1 and 2 pick the highlighted tab in
     * updateTabColors and drive updateSectionVisibility, animateSections and the color dialog's
     * effect.
     */
    public int tabMode;
    public final LinearLayout panelMiddle;
    public final LinearLayout sectionRowC;
    public final SeekBar sliderBar;
    public final ImageView iconTab1;
    public final ImageView iconTab0;
    public final ImageView iconTab2;
    public final ImageView iconTab3;
    public final ImageView iconSlider2;
    public final ImageView iconSlider3;
    public final ImageView iconSlider5;
    public final ImageView iconSlider6;
    public final View sectionViewB;
    public final ImageView iconSlider8;
    public final ImageView iconSlider7;
    public final LinearLayout panelBottom;
    public final Animation slideOutB;
    /**
     * Built once in the constructor with this controller as the listener for both buttons.
     */
    public final AlertDialog colorDialog;
    public final ImageView iconSlider0;
    public final ImageView iconSlider4;
    public final View sectionViewC;
    public final Animation slideInC;
    /**
     * The palette view hosted inside colorDialog. onClick reads the picked color from it.
     */
    public final ColorPaletteView colorPreview;
    public final ImageView iconSlider1;
    public final Animation slideOutA;
    public final Animation slideInA_unused;
    public final Animation slideInA2;
    public final RecyclerView flameList;
    public final LinearLayout panelTop;
    public final Animation slideOutC;
    public final TaskQueue taskQueue;
    /**
     * Together with middleHidden and bottomHidden, records whether a panel is slid out.
     * animateSections checks these flags so it only starts a slide that changes a panel's state.
     * The Bundle restore can also set them.
     */
    public boolean listHidden;
    public boolean middleHidden;
    public boolean bottomHidden;
    /**
     * True only when the stored max-lighters value is exactly 256. When it is true, locked flame
     * styles count as usable and no purchase panels appear.
     */
    public final boolean maxReached;
    public final AppPreferences prefsStore;
    public final LinearLayout gemsInfoPanel;
    public final LinearLayout flameInfoPanel;
    public final TextView gemsText;
    public final LinearLayout sectionRowB;
    public AlertDialog pendingDialog;
    public final TextView labelTab2;
    public final TextView labelTab1;
    public final TextView labelSliderMode3;
    public final TextView labelTab0;
    public final Animation slideInB2;
    public boolean hasPendingSave;
    public boolean isDraft;
    /**
     * Set by OR in selectFlame and toggleTab, so it turns true once either of them had to ignite
     * the flame.
     */
    public boolean needsRedraw;
    /**
     * Replaced on each locked-flame selection. The previous timer is cancelled first, so only the
     * newest HideTimerTask stays scheduled.
     */
    public Timer hideTimer;
    public final TextView labelSliderMode0;
    /**
     * The snapshot taken at construction. revertLockedFlame reads its flameIndex, and
     * copyDraftToSettings copies all of its fields back.
     */
    public final LighterTheme draftSettings;
    public final TextView labelSliderMode1;
    public long lastActionTime;
    public final TextView flameCountText;
    /**
     * The text color for labels that are not highlighted. It starts at 0 and the constructor
     * replaces it with R.color.theme_color.
     */
    public int selectedColor;

    /**
     * A fixed 2000 by 2780 rectangle at the origin that does not depend on the real display size.
     */
    public static final Rect SCREEN_BOUNDS = new Rect(0, 0, 2000, 2780);
    public int touchStartX;
    public int touchStartY;
    /**
     * Shown in gemsText when a locked flame is selected. It defaults to 50 when nothing is stored.
     */
    public int gemsAmount;
    /**
     * Values 0, 1 and 3 choose which theme value the seek bar edits. Any other value leaves the
     * bar's range as it was in updateSliderRange.
     */
    public int sliderMode;
    public int pendingIndex;

    /**
     * Order matters here. Views are looked up before listeners and animations are attached, and
     * the saved Bundle is applied last, because restoring calls updateSliderRange and
     * animateSections, which need the seek bar and all six animations to exist.
     */
    public LighterMenuController(LighterActivity activity, LighterTheme theme, Bundle saved, boolean isDraft) {
        // Starts with no tab and no section open and with slider mode 0, which edits
        // customPhotoTransparency.
        this.selectedColor = 0;
        this.tabMode = -1;
        this.selectedSection = -1;
        this.sliderMode = 0;
        this.flameSettings = theme;
        this.isDraft = isDraft;

        // In draft mode the snapshot comes from stored preferences. Otherwise it is a copy of the
        // passed theme, so reverting returns to the theme as it was at construction. Both branches
        // build it with the same theme type and the same fixed second argument.
        if (isDraft) {
            LighterTheme d = new LighterTheme(theme.themeType, 2147483644);
            d.loadFromPrefs(activity);
            this.draftSettings = d;
        } else {
            LighterTheme d = new LighterTheme(theme.themeType, 2147483644);
            theme.copyTo(d);
            this.draftSettings = d;
        }

        this.activity = activity;
        Context ctx = activity.getApplicationContext();
        Resources res = ctx.getResources();
        this.selectedColor = res.getColor(R.color.theme_color);
        this.prefsStore = AppPreferences.getInstance(ctx);
        this.taskQueue = new TaskQueue(9);
        this.panelTop = activity.findViewById(R.id.lighter_settings_panel);
        this.panelTop.setVisibility(View.VISIBLE);

        this.panelTop.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 0));
        this.panelMiddle = activity.findViewById(R.id.lighter_middle_panel);

        // Refreshes every style's purchased flag from preferences under the key made of its
        // flameType followed by "flame.wasBought". A missing key means the style is not bought.
        // This must happen before selectFlame or revertLockedFlame read the flag.
        for (FlameOption style : LighterConfig.flameStyles) {
            AppPreferences prefsStore = AppPreferences.getInstance(this.activity);
            style.purchased = ((SharedPreferences) prefsStore.preferences).getBoolean(style.flameType + "flame.wasBought", false);
        }

        this.gemsAmount = this.prefsStore.preferences.getInt("lightersimulator.gemsAmount", 50);
        this.flameList = activity.findViewById(R.id.lighter_styles_recyclerview);
        this.flameInfoPanel = activity.findViewById(R.id.information_about_flame_layout);
        // Each PurchaseClickListener gets an integer code that identifies the control. Across this
        // constructor, codes 0 to 13 are each used exactly once.
        this.flameInfoPanel.setOnClickListener(new PurchaseClickListener(this, 10));
        this.flameCountText = this.activity.findViewById(R.id.flame_bought_count);
        this.gemsInfoPanel = activity.findViewById(R.id.open_gems_panel_layout);
        this.gemsText = activity.findViewById(R.id.tv_count_gems);
        this.slideInA_unused = AnimationUtils.loadAnimation(activity, R.anim.flame_slide_in);

        this.flameList.setLayoutManager(new LinearLayoutManager(0));
        IconPickerAdapter adapter = new IconPickerAdapter();
        // The adapter is given this controller as its callback and the activity as its context
        // before it is attached to the list.
        adapter.callback = this;
        adapter.context = this.activity;
        this.flameList.setAdapter(adapter);
        this.panelBottom = activity.findViewById(R.id.lighter_bottom_panel);

        // Builds the palette view with zero offsets and an anti-aliased, dithered fill paint, then
        // hosts it in the dialog below.
        ColorPaletteView palette = new ColorPaletteView(ctx);
        palette.offsetY = 0.0F;
        palette.offsetX = 0.0F;
        palette.paint = new Paint();
        palette.paint.setAntiAlias(true);
        palette.paint.setDither(true);
        palette.paint.setStyle(Paint.Style.FILL);
        this.colorPreview = palette;

        // The dialog builder takes the activity, because a dialog needs an activity window.
        // Resources and preferences use the application context.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.choose_color);
        builder.setView(this.colorPreview);
        // Both buttons route to onClick. Only the positive button, which == -1, changes anything
        // there.
        builder.setPositiveButton(R.string.done_choosing, this);
        builder.setNegativeButton(R.string.cancel, this);
        this.colorDialog = builder.create();

        this.iconTab0 = activity.findViewById(R.id.lighter_tab_body_icon0);
        this.iconTab1 = activity.findViewById(R.id.lighter_tab_back_icon1);
        this.iconTab2 = activity.findViewById(R.id.lighter_tab_photo_icon2);
        this.iconTab3 = activity.findViewById(R.id.lighter_tab_settings_icon3);
        this.labelTab0 = activity.findViewById(R.id.lighter_tab_body_label);
        this.labelTab1 = activity.findViewById(R.id.lighter_tab_back_label);
        this.labelTab2 = activity.findViewById(R.id.lighter_tab_photo_label);
        TextView slider2Label = activity.findViewById(R.id.lighter_tab_settings_label);
        this.labelSliderMode0 = activity.findViewById(R.id.lighter_tab_transparency_label);
        this.labelSliderMode1 = activity.findViewById(R.id.lighter_tab_oval_label);
        this.labelSliderMode3 = activity.findViewById(R.id.lighter_tab_margin_label);

        activity.findViewById(R.id.select_body_tab_layout).setOnClickListener(new PurchaseClickListener(this, 11));
        activity.findViewById(R.id.select_back_tab_layout).setOnClickListener(new PurchaseClickListener(this, 1));
        activity.findViewById(R.id.select_photo_tab_layout).setOnClickListener(new PurchaseClickListener(this, 2));
        activity.findViewById(R.id.lighter_settings_tab_layout).setOnClickListener(new PurchaseClickListener(this, 3));

        this.iconSlider0 = activity.findViewById(R.id.lighter_tab_copy_icon);
        this.iconSlider1 = activity.findViewById(R.id.lighter_tab_remove_icon);
        this.iconSlider2 = activity.findViewById(R.id.lighter_tab_reset_icon);
        this.iconSlider3 = activity.findViewById(R.id.lighter_tab_customize_icon);
        this.iconSlider4 = activity.findViewById(R.id.lighter_tab_user_size_icon);
        this.iconSlider5 = activity.findViewById(R.id.lighter_tab_transparency_icon);
        this.iconSlider6 = activity.findViewById(R.id.lighter_tab_oval_icon);
        this.iconSlider7 = activity.findViewById(R.id.lighter_tab_margin_icon);
        this.iconSlider8 = activity.findViewById(R.id.lighter_tab_scale_icon);
        activity.findViewById(R.id.lighter_tab_sharpness_icon);
        activity.findViewById(R.id.lighter_tab_sharpness_layout).setOnClickListener(new PurchaseClickListener(this, 4));
        this.sectionViewA = activity.findViewById(R.id.lighter_transparency_section);
        this.sectionRowA = activity.findViewById(R.id.lighter_transparency_section_layout);
        this.sectionRowA.setOnClickListener(new PurchaseClickListener(this, 5));
        this.sectionViewB = activity.findViewById(R.id.lighter_oval_section);
        this.sectionRowB = activity.findViewById(R.id.lighter_oval_section_layout);
        this.sectionRowB.setOnClickListener(new PurchaseClickListener(this, 6));
        this.sectionViewC = activity.findViewById(R.id.lighter_margin_section);
        this.sectionRowC = activity.findViewById(R.id.lighter_margin_section_layout);
        this.sectionRowC.setOnClickListener(new PurchaseClickListener(this, 7));
        activity.findViewById(R.id.lighter_tab_copy_layout).setOnClickListener(new PurchaseClickListener(this, 8));
        activity.findViewById(R.id.lighter_tab_remove_layout).setOnClickListener(new PurchaseClickListener(this, 9));
        activity.findViewById(R.id.lighter_tab_reset_layout).setOnClickListener(new PurchaseClickListener(this, 12));
        activity.findViewById(R.id.lighter_tab_user_size_layout).setOnClickListener(new PurchaseClickListener(this, 13));
        activity.findViewById(R.id.lighter_customize_layout).setOnClickListener(new PurchaseClickListener(this, 0));

        // Each panel gets one out and one in animation, and setFillAfter keeps it at the end
        // position. Listener codes 0 to 5 tell AnimationStateListener which of the six animations
        // it belongs to.
        this.slideOutA = AnimationUtils.loadAnimation(ctx, R.anim.flame_slide_out);
        this.slideOutA.setFillAfter(true);
        this.slideOutA.setAnimationListener(new AnimationStateListener(this, 0));

        this.slideInA2 = AnimationUtils.loadAnimation(ctx, R.anim.flame_slide_in2);
        this.slideInA2.setFillAfter(true);
        this.slideInA2.setAnimationListener(new AnimationStateListener(this, 1));

        this.slideOutB = AnimationUtils.loadAnimation(ctx, R.anim.flame_slide_out);
        this.slideOutB.setFillAfter(true);
        this.slideOutB.setAnimationListener(new AnimationStateListener(this, 2));

        this.slideInB2 = AnimationUtils.loadAnimation(ctx, R.anim.flame_slide_in2);
        this.slideInB2.setFillAfter(true);
        this.slideInB2.setAnimationListener(new AnimationStateListener(this, 3));

        this.slideOutC = AnimationUtils.loadAnimation(ctx, R.anim.flame_slide_out);
        this.slideOutC.setFillAfter(true);
        this.slideOutC.setAnimationListener(new AnimationStateListener(this, 4));

        this.slideInC = AnimationUtils.loadAnimation(ctx, R.anim.flame_slide_in2);
        this.slideInC.setFillAfter(true);
        this.slideInC.setAnimationListener(new AnimationStateListener(this, 5));

        // flameGrid shares the same preferences store and is given this controller as its client.
        this.flameGrid = new BillingController(activity, this.prefsStore);
        this.flameGrid.client = this;
        this.sliderBar = this.activity.findViewById(R.id.lighter_seekbar);
        // The range and progress are set before SettingsSeekBarListener is attached, so this first
        // setProgress does not reach the listener.
        this.updateSliderRange();
        this.updateSliderColors();
        this.sliderBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 2));
        // The body tab and its divider are shown only for theme type 2. For other types they are
        // INVISIBLE, which keeps their layout space.
        activity.findViewById(R.id.select_body_tab_layout).setVisibility(theme.themeType == 2 ? View.VISIBLE : View.INVISIBLE);
        activity.findViewById(R.id.select_body_tab_divider).setVisibility(theme.themeType == 2 ? View.VISIBLE : View.INVISIBLE);

        // Restores the theme fields and UI state from the Bundle. Each missing key keeps its
        // current value.
        if (saved != null) {
            LighterTheme s = this.flameSettings;
            s.customPhotoTransparency = saved.getInt("customPhotoTransparency", s.customPhotoTransparency);
            s.customPhotoOvalRadiusX = saved.getInt("customPhotoOvalRadiusX", s.customPhotoOvalRadiusX);
            s.customPhotoMargin = saved.getInt("customPhotoMargin", s.customPhotoMargin);
            s.flameIndex = saved.getInt("flameIndex", s.flameIndex);
            s.bodyFillCustomImage = saved.getString("bodyFillCustomImage", s.bodyFillCustomImage);
            s.bckFillColor = saved.getInt("bckFillColor", s.bckFillColor);
            s.bodyFillColor = saved.getInt("bodyFillColor", s.bodyFillColor);
            s.bckFillType = saved.getInt("bckFillType", s.bckFillType);
            s.bckFillCustomImagePath = saved.getString("bckFillCustomImagePath", s.bckFillCustomImagePath);
            // Keys "1" to "6" hold, in this order, middleHidden, listHidden, bottomHidden,
            // tabMode, selectedSection and sliderMode.
            this.middleHidden = saved.getBoolean("1", this.middleHidden);
            this.listHidden = saved.getBoolean("2", this.listHidden);
            this.bottomHidden = saved.getBoolean("3", this.bottomHidden);
            this.tabMode = saved.getInt("4", this.tabMode);
            this.selectedSection = saved.getInt("5", this.selectedSection);
            this.sliderMode = saved.getInt("6", this.sliderMode);
            // Re-syncs visibility and highlights first, then the slider range, then the
            // animations, which depend on the restored hidden flags.
            this.updateSectionVisibility();
            this.updateTabColors();
            this.updateSliderColors();
            this.updateSliderRange();
            this.animateSections();
        }

        // Read once. Because the field is final, a later change to the stored value has no effect
        // on this controller. For example, a stored 256 gives true, while 255 or a missing key (0)
        // gives false.
        int maxLighters = this.prefsStore.preferences.getInt("lightersimulator.maxlighters", 0);
        this.maxReached = (maxLighters == 256);
    }

    /**
     * Fades the info panel from full alpha to transparent over 200 ms, and FadeListener code 3
     * handles the end. A panel that is already GONE is left alone.
     */
    public final void hideFlameInfoPanel() {
        LinearLayout panel = this.flameInfoPanel;
        if (panel.getVisibility() != View.GONE) {
            panel.setAlpha(1);
            ViewPropertyAnimator anim = panel.animate();
            ViewPropertyAnimator a = anim.alpha(0);
            a.setDuration(200);
            FadeListener listener = new FadeListener(this, 3);
            a.setListener(listener);
        }
    }

    /**
     * If the max-lighters unlock is off and the current flame is locked (lightersLimit above 0 and
     * not purchased), puts back the snapshot's flameIndex and, when refresh is true, redraws the
     * lighter. For example, flameIndex 4 with lightersLimit 3 and purchased false reverts to
     * draftSettings.flameIndex.
     */
    public final void revertLockedFlame(boolean refresh) {
        if (!this.maxReached) {
            // flameIndex must be a valid index into LighterConfig.flameStyles, or this throws
            // ArrayIndexOutOfBoundsException.
            FlameOption style = LighterConfig.flameStyles[this.flameSettings.flameIndex];
            if (style.lightersLimit > 0 && !style.purchased) {
                this.flameSettings.flameIndex = this.draftSettings.flameIndex;
                if (refresh) {
                    this.activity.refreshLighterImage();
                }
            }
        }
    }

    /**
     * Same fade-out as hideFlameInfoPanel, applied to the gems panel, with FadeListener code 2.
     */
    public final void hideGemsPanel() {
        LinearLayout panel = this.gemsInfoPanel;
        if (panel.getVisibility() != View.GONE) {
            panel.setAlpha(1);
            ViewPropertyAnimator anim = panel.animate();
            ViewPropertyAnimator a = anim.alpha(0);
            a.setDuration(200);
            FadeListener listener = new FadeListener(this, 2);
            a.setListener(listener);
        }
    }

    /**
     * Shows the max-lighters string as a short toast, using the activity as context.
     */
    public final void showMaxLightersToast() {
        Context ctx = this.activity;
        String msg = ctx.getString(R.string.max_lighters_reached);
        Toast t = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        t.show();
    }

    /**
     * First makes sure the flame is lit and the activity is in state 3, playing sound 0 when the
     * state changes. The style-specific panel logic only runs when the index actually changes.
     */
    public final void selectFlame(int index) {
        boolean prevRedraw = this.needsRedraw;
        LighterActivity act = this.activity;

        // wasUnlit is captured before igniteFlame, so needsRedraw records that an ignition
        // happened in this call.
        boolean wasUnlit = !act.flameLit;
        if (wasUnlit) {
            this.activity.igniteFlame();
        }
        if (act.state != 3) {
            this.activity.soundPlayer.play(0);
            this.activity.setStateDropped();
        }
        this.needsRedraw = prevRedraw | wasUnlit;

        LighterTheme s = this.flameSettings;
        // Tapping the current index again skips the redraw and leaves both info panels as they
        // are.
        if (index != s.flameIndex) {
            s.flameIndex = index;
            this.activity.refreshLighterImage();

            // A locked style (lightersLimit above 0 and not purchased) shows the info and gems
            // panels unless the 256 unlock is on. Every other case falls through to hiding both
            // panels.
            if (!this.maxReached) {
                FlameOption style = LighterConfig.flameStyles[index];
                if (style.lightersLimit > 0 && !style.purchased) {
                    int vis = this.flameInfoPanel.getVisibility();
                    // The fade-in restarts from transparent in every case except a VISIBLE panel
                    // already at alpha 0. A fully shown panel therefore fades in again from 0.
                    if (vis != View.VISIBLE || this.flameInfoPanel.getAlpha() > 0) {
                        // Cancelling first stops any running fade on this panel, so the new one
                        // starts cleanly from alpha 0.
                        this.flameInfoPanel.animate().cancel();
                        this.flameInfoPanel.setAlpha(0);
                        this.flameInfoPanel.setVisibility(View.VISIBLE);
                        this.flameInfoPanel.animate().alpha(1).setDuration(200).setListener(new FadeListener(this, 0));
                    }

                    vis = this.gemsInfoPanel.getVisibility();
                    if (vis != View.VISIBLE || this.gemsInfoPanel.getAlpha() > 0) {
                        this.gemsInfoPanel.animate().cancel();
                        this.gemsInfoPanel.setAlpha(0);
                        this.gemsInfoPanel.setVisibility(View.VISIBLE);
                        this.gemsInfoPanel.animate().alpha(1).setDuration(200).setListener(new FadeListener(this, 1));
                    }
                    if (this.hideTimer != null) {
                        this.hideTimer.cancel();
                    }
                    this.hideTimer = new Timer();
                    // HideTimerTask code 2 runs 300 ms later on the Timer's own background thread,
                    // not the UI thread.
                    this.hideTimer.schedule(new HideTimerTask(this, 2), 300);
                    // Locale.ENGLISH keeps the digit formatting fixed on every device locale. The
                    // format string receives lightersLimit, so a limit of 5 is inserted as "5".
                    String countText = String.format(Locale.ENGLISH,
                            this.activity.getString(R.string.flame_bought_count), style.lightersLimit);
                    this.flameCountText.setText(countText);
                    String gemsStr = String.valueOf(this.gemsAmount);
                    this.gemsText.setText(gemsStr);
                    // The early return means the hide calls below run only for styles that are
                    // unlocked, already bought, or freed by the unlock.
                    return;
                }
            }
            this.hideFlameInfoPanel();
            this.hideGemsPanel();
        }
    }

    /**
     * Toggles tab 2: from 2 it goes to -1, and from -1, 0 or 1 it goes to 2. It then re-runs the
     * animations and highlights.
     */
    public final void toggleTab() {
        // Clears the section first, so animateSections never sees a stale selection when the tab
        // changes.
        this.selectedSection = -1;
        if (this.tabMode == 2) {
            this.tabMode = -1;
        } else {
            this.tabMode = 2;
        }
        this.animateSections();
        this.updateTabColors();

        // Runs the same ignite and state-3 sequence as selectFlame, after the panel animations
        // have started.
        boolean prevRedraw = this.needsRedraw;
        LighterActivity act = this.activity;
        boolean wasUnlit = !act.flameLit;
        if (wasUnlit) {
            this.activity.igniteFlame();
        }
        if (act.state != 3) {
            this.activity.soundPlayer.play(0);
            this.activity.setStateDropped();
        }
        this.needsRedraw = prevRedraw | wasUnlit;
    }

    /**
     * Copies the nine theme fields from the snapshot, undoing edits to flameSettings. No views are
     * refreshed here, so any redraw or UI re-sync must follow separately.
     */
    public final void copyDraftToSettings() {
        LighterTheme d = this.draftSettings;
        LighterTheme s = this.flameSettings;
        s.customPhotoTransparency = d.customPhotoTransparency;
        s.customPhotoOvalRadiusX = d.customPhotoOvalRadiusX;
        s.customPhotoMargin = d.customPhotoMargin;
        s.flameIndex = d.flameIndex;
        s.bodyFillCustomImage = d.bodyFillCustomImage;
        s.bckFillColor = d.bckFillColor;
        s.bodyFillColor = d.bodyFillColor;
        s.bckFillType = d.bckFillType;
        s.bckFillCustomImagePath = d.bckFillCustomImagePath;
    }

    /**
     * Scales the view linearly up to 115% over 150 ms. SwitchAnimatorListener code 1 receives the
     * end of the animation together with the view.
     */
    public final void pulseView(View v) {
        ViewPropertyAnimator anim = v.animate().scaleX(1.15f).scaleY(1.15f).setDuration(150);
        LinearInterpolator interp = new LinearInterpolator();
        ViewPropertyAnimator a = anim.setInterpolator(interp);
        SwitchAnimatorListener listener = new SwitchAnimatorListener(this, 1, v);
        a.setListener(listener);
    }

    /**
     * Tints only the icon and label whose number matches tabMode and resets the other two to
     * selectedColor. With tabMode -1, all three are reset.
     */
    public final void updateTabColors() {
        // -13959289 is the highlight color of the selected entry
        if (this.tabMode == 1) {
            this.iconTab1.setColorFilter(-13959289);
            this.labelTab1.setTextColor(-13959289);
        } else {
            this.iconTab1.clearColorFilter();
            this.labelTab1.setTextColor(this.selectedColor);
        }
        if (this.tabMode == 0) {
            this.iconTab0.setColorFilter(-13959289);
            this.labelTab0.setTextColor(-13959289);
        } else {
            this.iconTab0.clearColorFilter();
            this.labelTab0.setTextColor(this.selectedColor);
        }
        if (this.tabMode == 2) {
            this.iconTab2.setColorFilter(-13959289);
            this.labelTab2.setTextColor(-13959289);
        } else {
            this.iconTab2.clearColorFilter();
            this.labelTab2.setTextColor(this.selectedColor);
        }
    }

    /**
     * Tabs 0 and 1 show sections A and B. Section C appears only on tab 0 and only when the body
     * has a custom image. Tab 2 hides all six views, and -1 or any other value leaves their
     * visibility unchanged.
     */
    public final void updateSectionVisibility() {
        int vG = View.GONE;
        if (this.tabMode != 1 && this.tabMode != 0) {
            if (this.tabMode == 2) {
                this.sectionViewA.setVisibility(vG);
                this.sectionRowA.setVisibility(vG);
                this.sectionViewB.setVisibility(vG);
                this.sectionRowB.setVisibility(vG);
                this.sectionRowC.setVisibility(vG);
                this.sectionViewC.setVisibility(vG);
            }
        } else {
            this.sectionViewA.setVisibility(View.VISIBLE);
            this.sectionRowA.setVisibility(View.VISIBLE);
            this.sectionViewB.setVisibility(View.VISIBLE);
            this.sectionRowB.setVisibility(View.VISIBLE);
            if (this.tabMode == 1) {
                this.sectionRowC.setVisibility(vG);
                this.sectionViewC.setVisibility(vG);
            } else {
                LighterTheme s = this.flameSettings;
                View row = this.sectionRowC;
                // A null bodyFillCustomImage hides both the section C row and its view. A non-null
                // one shows both, so the two always match.
                int marginVis = (s.bodyFillCustomImage == null) ? vG : View.VISIBLE;
                row.setVisibility(marginVis);
                View sep = this.sectionViewC;
                int sepVis = (s.bodyFillCustomImage != null) ? View.VISIBLE : vG;
                sep.setVisibility(sepVis);
            }
        }
    }

    public final void animateSections() {
        int tab = this.tabMode;
        // No tab open: every panel marked hidden slides back in.
        if (tab == -1) {
            if (this.bottomHidden) {
                this.panelBottom.startAnimation(this.slideInC);
            }
            if (this.middleHidden) {
                this.panelMiddle.startAnimation(this.slideInB2);
            }
            if (this.listHidden) {
                this.flameList.startAnimation(this.slideInA2);
            }
        } else if (tab == 2) {
            if (!this.listHidden) {
                this.flameList.startAnimation(this.slideOutA);
            }
            if (this.middleHidden) {
                this.panelMiddle.startAnimation(this.slideInB2);
            }
            if (this.bottomHidden) {
                this.panelBottom.startAnimation(this.slideInC);
            }
        } else {
            if (this.listHidden) {
                this.flameList.startAnimation(this.slideInA2);
            }
            if (this.selectedSection == -1) {
                if (this.bottomHidden) {
                    this.panelBottom.startAnimation(this.slideInC);
                }
                if (!this.middleHidden) {
                    this.panelMiddle.startAnimation(this.slideOutB);
                }
            } else {
                if (this.middleHidden) {
                    this.panelMiddle.startAnimation(this.slideInB2);
                }
                if (!this.bottomHidden) {
                    this.panelBottom.startAnimation(this.slideOutC);
                }
            }
        }
    }

    /**
     * Uses the same highlight scheme as updateTabColors for slider modes 0, 3 and 1. Any other
     * sliderMode resets all three.
     */
    public final void updateSliderColors() {
        if (this.sliderMode == 0) {
            this.iconSlider5.setColorFilter(-13959289);
            this.labelSliderMode0.setTextColor(-13959289);
        } else {
            this.iconSlider5.clearColorFilter();
            this.labelSliderMode0.setTextColor(this.selectedColor);
        }
        if (this.sliderMode == 3) {
            this.iconSlider7.setColorFilter(-13959289);
            this.labelSliderMode3.setTextColor(-13959289);
        } else {
            this.iconSlider7.clearColorFilter();
            this.labelSliderMode3.setTextColor(this.selectedColor);
        }
        if (this.sliderMode == 1) {
            this.iconSlider6.setColorFilter(-13959289);
            this.labelSliderMode1.setTextColor(-13959289);
        } else {
            this.iconSlider6.clearColorFilter();
            this.labelSliderMode1.setTextColor(this.selectedColor);
        }
    }

    /**
     * Sets the bar's max and progress from the matching theme field: mode 0 uses 0 to 255 for
     * customPhotoTransparency, and modes 1 and 3 use 0 to 100. For example, sliderMode 1 with
     * customPhotoOvalRadiusX 40 gives max 100 and progress 40. Other modes leave the bar
     * unchanged.
     */
    public final void updateSliderRange() {
        int mode = this.sliderMode;
        if (mode == 0) {
            this.sliderBar.setMax(255);
            this.sliderBar.setProgress(this.flameSettings.customPhotoTransparency);
        } else if (mode == 1) {
            this.sliderBar.setMax(100);
            this.sliderBar.setProgress(this.flameSettings.customPhotoOvalRadiusX);
        } else if (mode == 3) {
            this.sliderBar.setMax(100);
            this.sliderBar.setProgress(this.flameSettings.customPhotoMargin);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE (-1) applies the picked color, and the negative button lets the
        // dialog close with no change. Tab 1 sets the background to fill type 0 with the color.
        // Tab 0 sets the body color and queues a DeferredLighterTask with a StateCallback on
        // taskQueue. Other tabs ignore the choice.
        if (which == -1) {
            int tab = this.tabMode;
            LighterTheme s = this.flameSettings;
            ColorPaletteView cp = this.colorPreview;
            if (tab == 1) {
                s.bckFillType = 0;
                s.bckFillColor = cp.getColor();
            } else if (tab == 0) {
                s.bodyFillColor = cp.getColor();
                DeferredLighterTask task = new DeferredLighterTask(this, 0);
                StateCallback cb = new StateCallback(this, 0);
                this.taskQueue.enqueue(task, cb);
            }
        }
    }
}
